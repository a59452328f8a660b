/*
 * Carries a single url string as a plain data holder with no logic.
 */
package com.ixvoza.android.pojo;

public class HawaiiSessionUrl {
    public String url;
}
