/*
 * Exposes the notification settings through one stateless Preference object. The icon and the
 * group-by-attribution flag are stored through Endpoint's helpers under fixed keys, while sound,
 * vibration and lights return fixed answers. MapperFunction reads the grouping flag through this
 * client.
 */
package com.ibm.mce.sdk.notification;

import android.content.Context;
import android.content.Intent;

import com.ibm.mce.sdk.Endpoint;
import com.ibm.mce.sdk.api.notification.NotificationsClient;
import com.ibm.mce.sdk.api.notification.NotificationsPreference;

/**
 * The notification settings, stored with the SDK's preferences.
 */
public class NotificationsClientImpl implements NotificationsClient {

    /**
     * Preference has no fields, so every instance reads and writes the same stored values.
     */
    private final NotificationsPreference preference = new Preference();

    @Override
    public NotificationsPreference getNotificationsPreference() {
        return preference;
    }

    private static class Preference extends Endpoint implements NotificationsPreference {

        @Override
        public void setIcon(Context context, int icon) {
            setInt(context, "notificationIcon", icon);
        }

        @Override
        public int getIcon(Context context) {
            // Until setIcon stores a value, the app's own icon from its ApplicationInfo is
            // returned.
            return getInt(context, "notificationIcon", context.getApplicationInfo().icon);
        }

        /**
         * Activities are started from a receiver, outside any task.
         */
        @Override
        public int getFlags(Context context) {
            return Intent.FLAG_ACTIVITY_NEW_TASK;
        }

        @Override
        public boolean isSoundEnabled(Context context) {
            // The three switches always return true while the matching value getters return null,
            // and none of them can be changed here.
            return true;
        }

        @Override
        public Integer getSound(Context context) {
            return null;
        }

        @Override
        public boolean isVibrateEnabled(Context context) {
            return true;
        }

        @Override
        public long[] getVibrationPattern(Context context) {
            return null;
        }

        @Override
        public boolean isLightsEnabled(Context context) {
            return true;
        }

        @Override
        public int[] getLights(Context context) {
            return null;
        }

        @Override
        public void setGroupByAttribution(Context context, boolean groupByAttribution) {
            setBoolean(context, "groupByAttribution", groupByAttribution);
        }

        @Override
        public boolean isGroupByAttribution(Context context) {
            // Grouping stays off until setGroupByAttribution stores true.
            return getBoolean(context, "groupByAttribution", false);
        }
    }
}
