/*
 * Writes the string provider, account session, billing-customer store and analytics tracker into
 * DefaultBillingCustomerActivity, using one static setter each. Every setter is a plain reference
 * assignment with no validation, and a later call overwrites the earlier value. The account
 * session is stored in the field named accountFormatter.
 */
package com.ixvoza.android.ui.settings;

import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class DefaultBillingCustomerInjector {
  public static void setStringProvider(DefaultBillingCustomerActivity target,
      LocalizationManager stringProvider) {
    target.stringProvider = stringProvider;
  }

  public static void setAccountProvider(DefaultBillingCustomerActivity target,
      AccountSession accountFormatter) {
    target.accountFormatter = accountFormatter;
  }

  public static void setBillingCustomerRepository(DefaultBillingCustomerActivity target,
      BillingCustomerStore customerStore) {
    target.customerStore = customerStore;
  }

  public static void setAnalyticsTracker(DefaultBillingCustomerActivity target,
      AnalyticsTracker tracker) {
    target.tracker = tracker;
  }
}
