package com.ixvoza.android.pojo;

/**
 * POJO that holds a resolved URL.
 */
public class ResolvedIpUrl {

    public String url;
}
