/*
 * Static setters that each place one dependency into the matching package-private field of an
 * OnboardingActivity and do nothing else.
 */
package com.ixvoza.android.ui.onboarding;

import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.registration.AppPreferences;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class OnboardingActivityInjector {
    /**
     * The fields are package-private so these setters in the same package can reach them; each
     * value is assigned as passed, with no checks.
     */
    public static void injectStringProvider(OnboardingActivity instance, LocalizationManager stringProvider) {
        instance.stringProvider = stringProvider;
    }

    public static void injectAnalytics(OnboardingActivity instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectNotificationManager(OnboardingActivity instance, AccountPreferences notificationManager) {
        instance.notificationManager = notificationManager;
    }

    public static void injectCustomerManager(OnboardingActivity instance, BillingCustomerStore customerManager) {
        instance.customerManager = customerManager;
    }

    public static void injectSessionManager(OnboardingActivity instance, AppPreferences sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
