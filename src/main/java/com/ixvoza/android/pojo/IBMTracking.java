/*
 * Holds a tracking event name, three numbered custom data strings and one further custom data
 * string.
 */
package com.ixvoza.android.pojo;

public class IBMTracking {
    public String name;
    public String customData1;
    public String customData2;
    public String customData3;
    public String otherCustomData;
}
