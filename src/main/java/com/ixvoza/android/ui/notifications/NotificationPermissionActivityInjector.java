/*
 * Static setters that each assign one field of NotificationPermissionActivity: injectPrompt sets
 * prefsManager from AppPreferences, injectHelper sets accountSettings from AccountPreferences, and
 * injectTracker sets track to the AnalyticsTracker.
 */
package com.ixvoza.android.ui.notifications;

import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.registration.AppPreferences;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class NotificationPermissionActivityInjector {

    public static void injectPrompt(NotificationPermissionActivity activity, AppPreferences preferences) {
        activity.prefsManager = preferences;
    }

    public static void injectHelper(NotificationPermissionActivity activity, AccountPreferences preferences) {
        activity.accountSettings = preferences;
    }

    public static void injectTracker(NotificationPermissionActivity activity, AnalyticsTracker tracker) {
        activity.track = tracker;
    }
}
