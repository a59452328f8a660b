/*
 * Assigns the localization manager, API service, Gson, analytics tracker and customer store
 * straight into fields of a maps base activity. Each setter writes exactly one field and does
 * nothing else, so they can be called in any order.
 */
package com.ixvoza.android.ui.maps;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class MapsBaseActivityInjector {

  public static void setStringProvider(MapsBaseActivity target, LocalizationManager stringProvider) {
    target.stringProvider = stringProvider;
  }

  public static void setApiClient(MapsBaseActivity target, VodafoneApiService apiService) {
    target.apiService = apiService;
  }

  public static void setGson(MapsBaseActivity target, Gson gson) {
    target.gson = gson;
  }

  public static void setTracker(MapsBaseActivity target, AnalyticsTracker tracker) {
    target.tracker = tracker;
  }

  public static void setConfigProvider(MapsBaseActivity target, BillingCustomerStore userSession) {
    target.userSession = userSession;
  }
}
