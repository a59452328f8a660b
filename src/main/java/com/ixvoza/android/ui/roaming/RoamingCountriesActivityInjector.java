/*
 * Static setters that assign each dependency directly onto a RoamingCountriesActivity's
 * package-visible fields, one setter per injected field.
 */
package com.ixvoza.android.ui.roaming;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

/**
 * Field injection helpers for {@link RoamingCountriesActivity}.
 */
public final class RoamingCountriesActivityInjector {

    /**
     * Each setter overwrites its field with no check, so passing null leaves the activity without
     * that dependency when onCreate or later code reads it.
     */
    public static void injectNetworkClient(RoamingCountriesActivity activity, ApiClient v) {
        activity.networkClient = v;
    }

    public static void injectStringProvider(RoamingCountriesActivity activity, LocalizationManager v) {
        activity.stringProvider = v;
    }

    public static void injectGson(RoamingCountriesActivity activity, Gson v) {
        activity.gson = v;
    }

    public static void injectTracker(RoamingCountriesActivity activity, AnalyticsTracker v) {
        activity.tracker = v;
    }

    public static void injectUserSession(RoamingCountriesActivity activity, BillingCustomerStore v) {
        activity.userSession = v;
    }
}
