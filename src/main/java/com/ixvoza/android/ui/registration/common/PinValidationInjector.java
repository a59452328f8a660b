/*
 * Static setters that place each dependency of PinValidationActivity into its field. The type
 * parameter only matches the activity's response type and has no other effect. Nothing is checked,
 * so a null argument leaves that field null.
 */
package com.ixvoza.android.ui.registration.common;

import com.google.gson.Gson;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class PinValidationInjector<T> {

    public static <T> void injectAnalytics(PinValidationActivity<T> target, AnalyticsTracker value) {
        target.analytics = value;
    }

    public static <T> void injectNetworkClient(PinValidationActivity<T> target, ApiClient value) {
        target.networkClient = value;
    }

    public static <T> void injectStringProvider(PinValidationActivity<T> target, LocalizationManager value) {
        target.stringProvider = value;
    }

    public static <T> void injectGson(PinValidationActivity<T> target, Gson value) {
        target.gson = value;
    }

}
