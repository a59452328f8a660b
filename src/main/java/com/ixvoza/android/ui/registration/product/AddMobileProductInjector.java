/*
 * Static setters that place the LocalizationManager, ConnectionMonitor, MSISDN ApiClient, Gson and
 * AnalyticsTracker into AddMobileProductActivity fields, with no checks and no required order
 * between them.
 */
package com.ixvoza.android.ui.registration.product;

import com.google.gson.Gson;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.network.connectionManager.ConnectionMonitor;

public final class AddMobileProductInjector {
  /**
   * Writes to stringProvider, not to a field named stringResolver.
   */
  public static void injectStringResolver(AddMobileProductActivity target, LocalizationManager stringResolver) {
    target.stringProvider = stringResolver;
  }

  public static void injectConnectionManager(AddMobileProductActivity target, ConnectionMonitor connectionManager) {
    target.connectionManager = connectionManager;
  }

  /**
   * The field name here is msisdnService and matches the setter, unlike the injectNetworkManager
   * setters in the other injectors.
   */
  public static void injectMsisdnService(AddMobileProductActivity target, ApiClient msisdnService) {
    target.msisdnService = msisdnService;
  }

  public static void injectGson(AddMobileProductActivity target, Gson gson) {
    target.gson = gson;
  }

  public static void injectTracker(AddMobileProductActivity target, AnalyticsTracker tracker) {
    target.tracker = tracker;
  }
}
