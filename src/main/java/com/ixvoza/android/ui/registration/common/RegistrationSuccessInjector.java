/*
 * Two static setters that write a localization manager and an analytics tracker straight into
 * RegistrationSuccessActivity's fields, overwriting earlier values.
 */
package com.ixvoza.android.ui.registration.common;

import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class RegistrationSuccessInjector {

    public static void injectStringProvider(RegistrationSuccessActivity target, LocalizationManager value) {
        target.stringProvider = value;
    }

    public static void injectAnalytics(RegistrationSuccessActivity target, AnalyticsTracker value) {
        target.analytics = value;
    }

}
