/*
 * Plain data holder for a button's label, color and destination.
 */
package com.ixvoza.android.pojo;

public class VFUrlButton {

    public String label;
    public String color;
    public VFDestination destination;

}
