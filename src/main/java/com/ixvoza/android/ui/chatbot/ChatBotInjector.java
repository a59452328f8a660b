/*
 * Writes each dependency straight into a ChatBotActivity or ChatBotConversationController
 * instance, one field per method, with no checks and nothing else done.
 */
package com.ixvoza.android.ui.chatbot;

import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

/**
 * Static setters that write the package-private fields of the activity and of its conversation
 * controller directly, so those fields cannot become private. Each one must run before its target
 * reads that field.
 */
public final class ChatBotInjector {
  /**
   * The option callbacks in the activity read optInPreferences and trackingHelper, so these must
   * be set before the option panel can report a choice.
   */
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

  /**
   * The controller reads networkClient as soon as startConversation runs, optionsTracker when a
   * conversation loads or a request fails, and messageHelper only while building the error
   * conversations.
   */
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
