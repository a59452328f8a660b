/*
 * Fills five package-private fields of ChangePasswordActivity: strings, network client, Gson,
 * account session and analytics tracker. Each has its own static setter that assigns without
 * checking, so null is stored as given and a repeated call overwrites. No order is enforced among
 * the setters, but all must finish before the activity uses the fields.
 */
package com.ixvoza.android.ui.settings;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class ChangePasswordInjector {
  public static void setStringProvider(ChangePasswordActivity target,
      LocalizationManager stringProvider) {
    target.strings = stringProvider;
  }

  public static void setNetworkService(ChangePasswordActivity target, ApiClient passwordApi) {
    target.apiClient = passwordApi;
  }

  public static void setGson(ChangePasswordActivity target, Gson gson) {
    target.gson = gson;
  }

  public static void setAccountProvider(ChangePasswordActivity target,
      AccountSession accountStore) {
    target.accountStore = accountStore;
  }

  public static void setAnalyticsTracker(ChangePasswordActivity target,
      AnalyticsTracker analyticsTracker) {
    target.analyticsTracker = analyticsTracker;
  }
}
