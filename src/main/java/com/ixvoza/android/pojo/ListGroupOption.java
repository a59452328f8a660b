package com.ixvoza.android.pojo;

/**
 * Representation of List Item
 * "options" : [
 *   {
 *     "label": "Melden / Ontbreekt",
 *     "value": "malfunction_missing",
 *     "leftBorderColor": "#0072ff"
 *   },
 *   {
 *     "label": "Beschadigd bij aflevering",
 *     "value": "defect_on_delivery",
 *     "leftBorderColor": "#09a418"
 *   }
 * ]
 */
public class ListGroupOption {

    /**
     * Same three fields as ListGroupItem. All are null until assigned.
     */
    public String label;
    public String value;
    public String leftBorderColor;

}
