/*
 * Two static setters that place a localization manager and an analytics tracker straight into the
 * fields of an EmailConfirmationSendActivity; injectAnalytics writes the field named tracker.
 */
package com.ixvoza.android.ui.registration.common;

import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class EmailConfirmationSendInjector {

    public static void injectHelper(EmailConfirmationSendActivity target, LocalizationManager value) {
        target.helper = value;
    }

    public static void injectAnalytics(EmailConfirmationSendActivity target, AnalyticsTracker value) {
        target.tracker = value;
    }

}
