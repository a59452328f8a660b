/*
 * Static setters that fill ScreenActivity's injected dependency fields directly. Because they
 * assign fields from another class in the same package, those five fields must stay
 * package-private.
 */
package com.ixvoza.android.ui.screen;

import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.networkerror.NetworkErrorViewDataMapper;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class ScreenActivityInjector {
    public static void injectApiService(ScreenActivity target, ApiClient value) {
        target.apiService = value;
    }

    public static void injectStringResolver(ScreenActivity target, LocalizationManager value) {
        target.stringResolver = value;
    }

    public static void injectSessionProvider(ScreenActivity target, BillingCustomerStore value) {
        target.sessionProvider = value;
    }

    public static void injectErrorMapper(ScreenActivity target, NetworkErrorViewDataMapper value) {
        target.errorMapper = value;
    }

    public static void injectTrackingManager(ScreenActivity target, AnalyticsTracker value) {
        target.trackingManager = value;
    }
}
