package com.ixvoza.android.pojo.gui;

/**
 * One entry of a gui destination's metadata or custom attributes; values may be strings or numbers.
 */
public class KeyValuePair {
    public String key;
    public Object value;
}
