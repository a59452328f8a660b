/*
 * Assigns each DeeplinkResolver collaborator directly, with one static setter per field, for
 * callers that supply the resolver's dependencies by hand instead of through the component. This
 * works only because the fields are package-private and this class shares their package. No setter
 * checks its argument, so a null is stored as is.
 */
package com.ixvoza.android.messaging;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class DeeplinkResolverInjector {

    public static void setTracker(DeeplinkResolver injectable, AnalyticsTracker tracker) {
        injectable.tracker = tracker;
    }

    public static void setApi(DeeplinkResolver injectable, ApiClient api) {
        injectable.api = api;
    }

    public static void setGson(DeeplinkResolver injectable, Gson gson) {
        injectable.gson = gson;
    }

    public static void setAccountHelper(DeeplinkResolver injectable, AccountSession accountHelper) {
        injectable.accountHelper = accountHelper;
    }

    public static void setUserProvider(DeeplinkResolver injectable, BillingCustomerStore userProvider) {
        injectable.userProvider = userProvider;
    }

    public static void setResourceProvider(DeeplinkResolver injectable, LocalizationManager resourceProvider) {
        injectable.resourceProvider = resourceProvider;
    }
}
