/*
 * Holds a selectable option's label, its value and whether it is selected.
 */
package com.ixvoza.android.pojo;

public class VFOption {
    public String label;
    public String value;
    public boolean selected;
}
