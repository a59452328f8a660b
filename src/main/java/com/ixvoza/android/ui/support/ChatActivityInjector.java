/*
 * Static setters that write an account session, a billing customer store, a localizer, a chat
 * session and an analytics tracker straight into a ChatActivity's fields, one dependency per
 * method. They must run before the activity reads those fields. No null check is made, and a
 * repeated call simply overwrites the earlier value.
 */
package com.ixvoza.android.ui.support;

import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.chat.ChatSession;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class ChatActivityInjector {
  public static void injectAccountSession(ChatActivity instance, AccountSession accountSession) {
    instance.accountSession = accountSession;
  }

  public static void injectBillingCustomerProvider(ChatActivity instance,
      BillingCustomerStore billingCustomerProvider) {
    instance.billingCustomerProvider = billingCustomerProvider;
  }

  public static void injectLocalizer(ChatActivity instance,
      LocalizationManager localizer) {
    instance.localizer = localizer;
  }

  public static void injectChatController(ChatActivity instance,
      ChatSession chatController) {
    instance.chatController = chatController;
  }

  public static void injectAnalytics(ChatActivity instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
