/*
 * A street address with city and latitude and longitude coordinates.
 */
package com.ixvoza.android.pojo.maps;

public class Address {
    public String street;
    public String city;
    public double lat;
    public double lon;
}
