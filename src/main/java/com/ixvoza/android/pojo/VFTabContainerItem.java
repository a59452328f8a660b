/*
 * Describes a tab row with left and right labels and icons, a button and a destination.
 */
package com.ixvoza.android.pojo;

public class VFTabContainerItem {
    public String leftLabel;
    public String leftIcon;
    public String rightLabel;
    public String rightIcon;
    public VFButton button;
    public VFDestination destination;
}
