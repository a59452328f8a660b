/*
 * Static setters that each write one dependency into a package-visible field of
 * AddFixedProductActivity, with no null checks, so a null argument is stored as is. Several names
 * differ from their targets: injectStringResolver sets stringProvider, injectNetworkManager sets
 * productService, injectHandler sets configStore, and injectUserInfo sets profileStore.
 */
package com.ixvoza.android.ui.registration.product;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;

public final class AddFixedProductInjector {
  /**
   * Each setter overwrites the field, so calling one twice keeps only the last argument; the
   * setters do not depend on each other's order.
   */
  public static void injectStringResolver(AddFixedProductActivity target, LocalizationManager stringResolver) {
    target.stringProvider = stringResolver;
  }

  public static void injectNetworkManager(AddFixedProductActivity target, ApiClient productService) {
    target.productService = productService;
  }

  public static void injectTracker(AddFixedProductActivity target, AnalyticsTracker tracker) {
    target.tracker = tracker;
  }

  public static void injectSession(AddFixedProductActivity target, AccountSession sessionManager) {
    target.sessionManager = sessionManager;
  }

  public static void injectHandler(AddFixedProductActivity target, AccountPreferences configStore) {
    target.configStore = configStore;
  }

  public static void injectUserInfo(AddFixedProductActivity target, BillingCustomerStore profileStore) {
    target.profileStore = profileStore;
  }

  public static void injectGson(AddFixedProductActivity target, Gson gson) {
    target.gson = gson;
  }
}
