package com.ibm.mce.sdk.api.notification;

import android.content.Context;

/**
 * How the SDK shows notifications.
 */
public interface NotificationsPreference {

    /**
     * The small icon, a drawable resource id; the application's icon until one is set.
     */
    void setIcon(Context context, int icon);

    int getIcon(Context context);

    /**
     * Intent flags of the activities started from a notification.
     */
    int getFlags(Context context);

    boolean isSoundEnabled(Context context);

    /**
     * A raw resource id, or null for the default sound.
     */
    Integer getSound(Context context);

    boolean isVibrateEnabled(Context context);

    long[] getVibrationPattern(Context context);

    boolean isLightsEnabled(Context context);

    /**
     * ARGB colour, on and off time in ms; null for the default.
     */
    int[] getLights(Context context);

    void setGroupByAttribution(Context context, boolean groupByAttribution);

    boolean isGroupByAttribution(Context context);
}
