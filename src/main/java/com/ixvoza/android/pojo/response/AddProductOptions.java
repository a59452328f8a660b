/*
 * Two flags saying whether a mobile or a fixed product can be added.
 */
package com.ixvoza.android.pojo.response;

public class AddProductOptions {
    public boolean mobileProductPossible;
    public boolean fixedProductPossible;
}
