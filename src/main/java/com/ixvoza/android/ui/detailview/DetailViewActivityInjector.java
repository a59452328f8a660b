/*
 * Six static setters, one for each injected field of DetailViewActivity, each copying its argument
 * into the package-visible field. The method names do not always match the fields:
 * injectTokenStore sets session, injectDatabase sets tracker and injectPreferences sets strings.
 * When a field changes, go by the body, not the name.
 */
package com.ixvoza.android.ui.detailview;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.networkerror.NetworkErrorViewDataMapper;
import com.ixvoza.android.components.storage.AnalyticsTracker;

/**
 * Static setters for DetailViewActivity's injected fields, under the names DaggerAppComponent calls.
 */
public final class DetailViewActivityInjector {

    public static void injectAuthNetworkClient(DetailViewActivity target, ApiClient value) {
        target.apiClient = value;
    }

    public static void injectTokenStore(DetailViewActivity target, BillingCustomerStore value) {
        target.session = value;
    }

    /**
     * In the activity, gson is read only by onDataChanged, to parse container updates.
     */
    public static void injectGson(DetailViewActivity target, Gson value) {
        target.gson = value;
    }

    public static void injectNetworkErrorViewDataMapper(DetailViewActivity target, NetworkErrorViewDataMapper value) {
        target.errorMapper = value;
    }

    public static void injectPreferences(DetailViewActivity target, LocalizationManager value) {
        target.strings = value;
    }

    public static void injectDatabase(DetailViewActivity target, AnalyticsTracker value) {
        target.tracker = value;
    }
}
