/*
 * Describes a button: its colors, its label and the destination it opens.
 */
package com.ixvoza.android.pojo;

public class VFButton {
    public String color;
    public String textColor;
    public String label;
    public VFDestination destination;
}
