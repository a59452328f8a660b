/*
 * Describes a labeled, colored link that leads to a VFDestination.
 */
package com.ixvoza.android.pojo;

public class DetailLink {
    public String label;
    public String color;
    public VFDestination destination;
}
