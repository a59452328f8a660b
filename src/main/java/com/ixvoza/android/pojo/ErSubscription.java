/*
 * Holds a subscription's descriptive strings plus start, renewal and end values that may be null.
 */
package com.ixvoza.android.pojo;

public class ErSubscription {

    public String id;
    public String name;
    public String subtext;
    public String price;
    public String duration;
    public Long endDate;
    public Long renewalDate;
    public Long startDate;
}
