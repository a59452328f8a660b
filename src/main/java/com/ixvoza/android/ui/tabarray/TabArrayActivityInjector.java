/*
 * Static setters that write dependencies straight into TabArrayActivity's package-visible fields,
 * one setter per field.
 */
package com.ixvoza.android.ui.tabarray;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.networkerror.NetworkErrorViewDataMapper;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class TabArrayActivityInjector {
  /**
   * The method name does not match the field: this setter assigns apiClient.
   */
  public static void injectNetworkClient(TabArrayActivity target, ApiClient value) {
    target.apiClient = value;
  }

  public static void injectGson(TabArrayActivity target, Gson value) {
    target.gson = value;
  }

  public static void injectStringProvider(TabArrayActivity target, LocalizationManager value) {
    target.stringProvider = value;
  }

  /**
   * Assigns the field named session, not a field named after the account store.
   */
  public static void injectAccountStore(TabArrayActivity target, BillingCustomerStore value) {
    target.session = value;
  }

  public static void injectErrorMapper(TabArrayActivity target, NetworkErrorViewDataMapper value) {
    target.errorMapper = value;
  }

  public static void injectTracker(TabArrayActivity target, AnalyticsTracker value) {
    target.tracker = value;
  }
}
