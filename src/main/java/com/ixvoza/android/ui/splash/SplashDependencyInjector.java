/*
 * Assigns the service dependencies of a SplashIntentRouter by writing straight into the router's
 * package-private fields, one static setter per field. It has to sit in the router's package for
 * those writes to compile, and it keeps no state of its own. Each setter simply overwrites its
 * field. Calling a setter twice keeps the last value, and passing null leaves the router holding
 * null.
 */
package com.ixvoza.android.ui.splash;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.networkerror.SignInHandler;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.registration.AppPreferences;
import com.ixvoza.android.components.storage.AnalyticsTracker;

/**
 * Final, with only static members, so no instance is ever needed.
 */
public final class SplashDependencyInjector {

    /** SplashIntentRouter */

    public static void setApiService(
            final SplashIntentRouter target,
            final VodafoneApiService apiService) {
        target.apiService = apiService;
    }

    public static void setGson(
            final SplashIntentRouter target,
            final Gson gson) {
        target.gson = gson;
    }

    public static void setStringProvider(
            final SplashIntentRouter target,
            final LocalizationManager stringProvider) {
        target.stringProvider = stringProvider;
    }

    public static void setAccountManager(
            final SplashIntentRouter target,
            final AccountSession accountManager) {
        target.accountManager = accountManager;
    }

    public static void setBillingCustomers(
            final SplashIntentRouter target,
            final BillingCustomerStore billingCustomers) {
        target.billingCustomers = billingCustomers;
    }

    public static void setPushSettings(
            final SplashIntentRouter target,
            final AccountPreferences pushSettings) {
        target.pushSettings = pushSettings;
    }

    public static void setCustomerCounter(
            final SplashIntentRouter target,
            final InboxManager customerCounter) {
        // The inbox manager goes into the field named customerCounter, and the router only ever
        // calls countUnread on it.
        target.customerCounter = customerCounter;
    }

    public static void setErrorHandler(
            final SplashIntentRouter target,
            final SignInHandler errorHandler) {
        // The router hands this sign-in handler every invalid refresh response, together with a
        // SplashIntentForwarder that relays the handler's resulting intent.
        target.errorHandler = errorHandler;
    }

    public static void setOnboardingStore(
            final SplashIntentRouter target,
            final AppPreferences onboardingStore) {
        target.onboardingStore = onboardingStore;
    }

    public static void setTracker(
            final SplashIntentRouter target,
            final AnalyticsTracker tracker) {
        target.tracker = tracker;
    }
}
