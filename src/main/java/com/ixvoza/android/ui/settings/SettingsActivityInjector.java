/*
 * Supplies SettingsActivity with its six collaborators by direct assignment to package-private
 * fields. SettingsActivity.onCreate reads strings and tracker right after its inject call, and
 * showLoader reads accountProvider and billingCustomerRepository on every resume. These setters
 * therefore have to run before those points, or the reads find null.
 */
package com.ixvoza.android.ui.settings;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class SettingsActivityInjector {
  public static void setStringProvider(SettingsActivity target, LocalizationManager strings) {
    target.strings = strings;
  }

  public static void setNetworkService(SettingsActivity target, ApiClient networkService) {
    target.networkService = networkService;
  }

  /**
   * gson is read only when the sessions screen returns a successful result.
   */
  public static void setGson(SettingsActivity target, Gson gson) {
    target.gson = gson;
  }

  public static void setAccountProvider(SettingsActivity target, AccountSession accountProvider) {
    target.accountProvider = accountProvider;
  }

  public static void setBillingCustomerRepository(SettingsActivity target,
      BillingCustomerStore billingCustomerRepository) {
    target.billingCustomerRepository = billingCustomerRepository;
  }

  public static void setAnalyticsTracker(SettingsActivity target, AnalyticsTracker tracker) {
    target.tracker = tracker;
  }
}
