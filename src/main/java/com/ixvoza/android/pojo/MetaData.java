package com.ixvoza.android.pojo;

/**
 * One key and value of a destination's meta list or a store's opening hours.
 */
public class MetaData {
    public String key;
    public String value;
}
