/*
 * Sets ChatSession's three package-visible @Inject fields directly, one static method per field,
 * so that code outside the class can fill them.
 */
package com.ixvoza.android.components.chat;

import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class ChatSessionInjector {
    /**
     * Each method only assigns the field; a null argument leaves that field null.
     */
    public static void injectAnalyticsTracker(ChatSession instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectLocalizationManager(ChatSession instance, LocalizationManager messageLookup) {
        instance.messageLookup = messageLookup;
    }

    public static void injectBillingManager(ChatSession instance, BillingCustomerStore billingManager) {
        instance.billingManager = billingManager;
    }
}
