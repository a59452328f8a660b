/*
 * Static setters that assign TabSelectorView's three package-visible dependencies: stringProvider
 * and accountStore feed the row labels, and track uses tracker.
 */
package com.ixvoza.android.ui.tabarray;

import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class TabSelectorViewInjector {
  public static void injectStringProvider(TabSelectorView target, LocalizationManager value) {
    target.stringProvider = value;
  }

  public static void injectAccountStore(TabSelectorView target, BillingCustomerStore value) {
    target.accountStore = value;
  }

  public static void injectTracker(TabSelectorView target, AnalyticsTracker value) {
    target.tracker = value;
  }
}
