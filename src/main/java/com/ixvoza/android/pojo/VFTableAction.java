/*
 * Describes a table action: its label, color and the destination it opens.
 */
package com.ixvoza.android.pojo;

public class VFTableAction {
    public String label;
    public String color;
    public VFDestination destination;
}
