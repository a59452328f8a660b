/*
 * Holds one app's usage entry: its label, image and background color.
 */
package com.ixvoza.android.pojo;

public class UsagePerAppItem {

    public String  label;
    public String image;
    public String bgColor ;
}
