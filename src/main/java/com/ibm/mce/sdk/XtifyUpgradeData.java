package com.ibm.mce.sdk;

import android.content.Context;

/**
 * The ids left on the device by the push SDK of the 2.x generation, which a first registration
 * hands to the server so that it moves the device over; null where there are none.
 */
public class XtifyUpgradeData {

    private static final String PREFERENCES = "xtify";

    public static String getXid(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("xid", null);
    }

    public static String getAppKey(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("appKey", null);
    }
}
