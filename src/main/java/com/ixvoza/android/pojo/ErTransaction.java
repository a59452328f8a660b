/*
 * Holds one purchase's id, name, price and subtext, with a long purchase date.
 */
package com.ixvoza.android.pojo;

public class ErTransaction {

    public String id;
    public String name;
    public String price;
    public long purchaseDate;
    public String subtext;

}
