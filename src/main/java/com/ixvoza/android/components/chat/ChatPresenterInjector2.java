package com.ixvoza.android.components.chat;

import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class ChatPresenterInjector2 {
    public static void injectAnalyticsTracker(ChatPresenter2 instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectLocalizationManager(ChatPresenter2 instance, LocalizationManager messageLookup) {
        instance.messageLookup = messageLookup;
    }

    public static void injectBillingManager(ChatPresenter2 instance, BillingCustomerStore billingManager) {
        instance.billingManager = billingManager;
    }
}
