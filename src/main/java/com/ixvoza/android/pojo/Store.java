/*
 * Holds a store's address, city, zip, opening entries as MetaData, and nullable boxed coordinates.
 */
package com.ixvoza.android.pojo;

import java.util.List;

/**
 * Representation of vodafone stores
 */
public class Store {
    public String address;
    public String city;
    public String zip;
    public List<MetaData> opening;

    public Double lat;
    public Double lon;
}
