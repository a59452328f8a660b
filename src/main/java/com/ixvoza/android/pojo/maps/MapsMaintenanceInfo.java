/*
 * A maintenance point with coordinates, an image, a description and info text.
 */
package com.ixvoza.android.pojo.maps;

public class MapsMaintenanceInfo {
    public double latitude;
    public double longitude;
    public String image;
    public String description;
    public String info;
}
