/*
 * Describes a grid tile: its color, icon, image, label and the destination it opens.
 */
package com.ixvoza.android.pojo;

public class VFGridItem {
    public String color;
    public String icon;
    public String image;
    public String label;
    public VFDestination destination;

}
