/*
 * Holds a radio option's label, border color, value and selected state.
 */
package com.ixvoza.android.pojo;

public class VFRadioOption {
    public String label;
    public String leftBorderColor;
    public String value;
    public boolean selected;
}
