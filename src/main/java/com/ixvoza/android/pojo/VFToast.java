/*
 * Plain data holder pairing a toast's icon and message with its tracking data.
 */
package com.ixvoza.android.pojo;

public class VFToast {
    public String icon;
    public String message;
    public Tracking tracking;
}
