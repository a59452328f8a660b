/*
 * Static setters that each assign one dependency field of NotificationPagerAdapter: setPresenter
 * fills presenter with a BillingCustomerStore, setTracker fills tracker, and setNetwork fills
 * trackingService with the ApiClient.
 */
package com.ixvoza.android.ui.notifications;

import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class NotificationPagerAdapterInjector {

    public static void setPresenter(NotificationPagerAdapter adapter, BillingCustomerStore store) {
        adapter.presenter = store;
    }

    public static void setTracker(NotificationPagerAdapter adapter, AnalyticsTracker tracker) {
        adapter.tracker = tracker;
    }

    public static void setNetwork(NotificationPagerAdapter adapter, ApiClient client) {
        adapter.trackingService = client;
    }
}
