package com.ixvoza.android.ui.web;

import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

/**
 * Injection setters. Each one assigns a BaseWebActivity field directly: setSessionManager fills
 * sessionManager, setAnalyticsTracker fills analyticsTracker and setStrings fills strings.
 */
public final class BaseWebActivityInjector {
  public static void setSessionManager(BaseWebActivity target, BillingCustomerStore billingCustomerStore) {
    target.sessionManager = billingCustomerStore;
  }

  public static void setAnalyticsTracker(BaseWebActivity target, AnalyticsTracker analyticsTracker) {
    target.analyticsTracker = analyticsTracker;
  }

  public static void setStrings(BaseWebActivity target, LocalizationManager localizationManager) {
    target.strings = localizationManager;
  }
}
