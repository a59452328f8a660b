package com.ixvoza.android.ui.chatbot;

import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

/**
 * Static setters that write the activity's package-private fields directly, so those fields cannot
 * become private.
 */
public final class ChatBotInjector {
  public static void setOptInTracker(ChatBotActivity instance, BillingCustomerStore object) {
    instance.optInTracker = object;
  }

  public static void setNetworkClient(ChatBotActivity instance, ApiClient object) {
    instance.networkClient = object;
  }

  public static void setTrackingHelper(ChatBotActivity instance, AnalyticsTracker object) {
    instance.trackingHelper = object;
  }

  public static void setOptInPreferences(ChatBotActivity instance, AccountPreferences object) {
    instance.optInPreferences = object;
  }
}
