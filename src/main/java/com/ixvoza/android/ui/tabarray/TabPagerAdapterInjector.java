/*
 * Static setters that assign the three package-visible dependencies of TabPagerAdapter;
 * accountStore and stringProvider feed the tab labels.
 */
package com.ixvoza.android.ui.tabarray;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;

public final class TabPagerAdapterInjector {
  public static void injectStringProvider(TabPagerAdapter target, LocalizationManager value) {
    target.stringProvider = value;
  }

  /**
   * This Gson serializes each VFTab in instantiateItem.
   */
  public static void injectGson(TabPagerAdapter target, Gson value) {
    target.gson = value;
  }

  public static void injectAccountStore(TabPagerAdapter target, BillingCustomerStore value) {
    target.accountStore = value;
  }
}
