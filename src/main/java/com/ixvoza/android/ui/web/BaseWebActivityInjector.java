package com.ixvoza.android.ui.web;

import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

/**
 * Injection setters. Each one assigns a BaseWebActivity field directly: setSessionManager fills
 * sessionManager, setPreferences fills preferences and setStrings fills strings.
 */
public final class BaseWebActivityInjector {
  public static void setSessionManager(BaseWebActivity target, BillingCustomerStore billingCustomerStore) {
    target.sessionManager = billingCustomerStore;
  }

  public static void setPreferences(BaseWebActivity target, AnalyticsTracker analyticsTracker) {
    target.preferences = analyticsTracker;
  }

  public static void setStrings(BaseWebActivity target, LocalizationManager localizationManager) {
    target.strings = localizationManager;
  }
}
