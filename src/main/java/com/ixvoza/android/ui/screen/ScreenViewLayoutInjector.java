/*
 * Static setters that fill a ScreenViewLayout's dependency fields from outside the class, one
 * field per call. They write the layout's package-visible fields directly, so they must run before
 * any layout code reads those fields. No setter checks its argument beyond the @NonNull
 * annotation, and calling a setter again simply replaces the earlier value.
 */
package com.ixvoza.android.ui.screen;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.networkerror.NetworkErrorViewDataMapper;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class ScreenViewLayoutInjector {

    public static void setNetworkClient(@NonNull ScreenViewLayout instance,
            @NonNull ApiClient networkClient) {
        instance.apiService = networkClient;
    }

    public static void setGson(@NonNull ScreenViewLayout instance, @NonNull Gson gson) {
        instance.gson = gson;
    }

    /**
     * The AnalyticsTracker passed in as actionHandler is stored in the trackingManager field.
     */
    public static void setActionHandler(@NonNull ScreenViewLayout instance,
            @NonNull AnalyticsTracker actionHandler) {
        instance.trackingManager = actionHandler;
    }

    public static void setStringResolver(@NonNull ScreenViewLayout instance,
            @NonNull LocalizationManager stringResolver) {
        instance.stringResolver = stringResolver;
    }

    public static void setErrorMapper(@NonNull ScreenViewLayout instance,
            @NonNull NetworkErrorViewDataMapper errorMapper) {
        instance.errorMapper = errorMapper;
    }

    /**
     * The AccountSession is stored as profileProvider, and the BillingCustomerStore in the next
     * setter is stored as sessionProvider, so the parameter names do not match the fields they
     * fill.
     */
    public static void setSubscriberProvider(@NonNull ScreenViewLayout instance,
            @NonNull AccountSession profileProviderStore) {
        instance.profileProvider = profileProviderStore;
    }

    public static void setCustomerProvider(@NonNull ScreenViewLayout instance,
            @NonNull BillingCustomerStore sessionProvider) {
        instance.sessionProvider = sessionProvider;
    }
}
