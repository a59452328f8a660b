/*
 * One subscription: an integer id with latitude and longitude coordinates.
 */
package com.ixvoza.android.pojo.maps;

public class Subscription {
    public double latitude;
    public double longitude;
    public int id;
}
