/*
 * Describes one data add-on: its identity and code, its price as a number and as formatted text,
 * whether it is connected, and the path and texts for its modify action.
 */
package com.ixvoza.android.pojo.data;

public class DataBlox {

    public String id;

    public String name;

    public String bloxCode;

    public float price;

    public String priceF;

    public boolean connected;

    public String modifyApiPath;

    public String modifyTitle;

    public String modifyText;

}
