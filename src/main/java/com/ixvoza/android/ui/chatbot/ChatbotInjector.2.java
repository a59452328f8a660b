/*
 * Static setters that write four collaborators straight into fields of a
 * ChatBotConversationController, one field per method, with no null checks. Because they assign
 * the fields directly, those fields must be visible within this package. Each call overwrites
 * whatever the field held, so calling a setter twice keeps only the last value.
 */
package com.ixvoza.android.ui.chatbot;

import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class ChatbotInjector {
    public static void injectOptionsTracker(ChatBotConversationController instance, AnalyticsTracker optionsTracker) {
        instance.optionsTracker = optionsTracker;
    }

    public static void injectMessageHelper(ChatBotConversationController instance, LocalizationManager messageHelper) {
        instance.messageHelper = messageHelper;
    }

    public static void injectNetworkClient(ChatBotConversationController instance, ApiClient networkClient) {
        instance.networkClient = networkClient;
    }

    public static void injectOptInTracker(ChatBotConversationController instance, BillingCustomerStore optInTracker) {
        instance.optInTracker = optInTracker;
    }
}
