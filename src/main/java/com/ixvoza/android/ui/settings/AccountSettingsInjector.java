/*
 * Static setters that copy four collaborators straight into package-private fields of
 * AccountSettingsActivity, one field per call. Nothing is checked: a null argument is stored as
 * null, and a second call for the same field replaces the earlier value. Each setter must run
 * before the activity reads its field.
 */
package com.ixvoza.android.ui.settings;

import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class AccountSettingsInjector {
  public static void setStringProvider(AccountSettingsActivity target,
      LocalizationManager stringProvider) {
    target.strings = stringProvider;
  }

  public static void setBillingCustomerRepository(AccountSettingsActivity target,
      BillingCustomerStore billingCustomerRepository) {
    target.billingCustomerRepository = billingCustomerRepository;
  }

  public static void setAccountProvider(AccountSettingsActivity target,
      AccountSession accountStore) {
    target.accountStore = accountStore;
  }

  public static void setAnalyticsTracker(AccountSettingsActivity target,
      AnalyticsTracker analyticsTracker) {
    target.analyticsTracker = analyticsTracker;
  }
}
