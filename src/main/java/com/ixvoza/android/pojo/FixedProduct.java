/*
 * Pairs a customer id with the VFDestination it leads to.
 */
package com.ixvoza.android.pojo;

public class FixedProduct {

    public String customerId;
    public VFDestination destination;
}
