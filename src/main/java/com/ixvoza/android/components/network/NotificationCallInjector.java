/*
 * Static setters that write straight into the package-visible store fields of a
 * NotificationFilteringCall. Both fields must be set before enqueue's callback reads them.
 */
package com.ixvoza.android.components.network;

import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;

/**
 * Sets the injected members of {@link NotificationFilteringCall}.
 */
public final class NotificationCallInjector {

    public static void setSurveyStore(NotificationFilteringCall instance, AccountPreferences surveyStore) {
        instance.surveyStore = surveyStore;
    }

    public static void setSettingsStore(NotificationFilteringCall instance, AccountSession settingsStore) {
        instance.settingsStore = settingsStore;
    }
}
