/*
 * Static setters write dependencies straight into the package-visible fields of a
 * TabDetailViewActivity, one field per call, so an injection step can fill them in any order; no
 * argument is checked, so a null leaves its field null.
 */
package com.ixvoza.android.ui.detailview.tabdetail;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class TabDetailViewActivityInjector {
  public static void setNetworkClient(TabDetailViewActivity target, ApiClient networkService) {
    target.apiClient = networkService;
  }

  public static void setAppConfig(TabDetailViewActivity target, BillingCustomerStore appConfig) {
    // The BillingCustomerStore argument is stored in the field named session.
    target.session = appConfig;
  }

  public static void setGson(TabDetailViewActivity target, Gson gson) {
    target.gson = gson;
  }

  public static void setStringProvider(TabDetailViewActivity target,
      LocalizationManager stringProvider) {
    target.strings = stringProvider;
  }

  public static void setTracker(TabDetailViewActivity target, AnalyticsTracker tracker) {
    target.tracker = tracker;
  }
}
