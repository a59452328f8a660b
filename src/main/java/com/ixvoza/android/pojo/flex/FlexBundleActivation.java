/*
 * Carries a single URL string for a bundle activation.
 */
package com.ixvoza.android.pojo.flex;

public class FlexBundleActivation {

    public String url;
}
