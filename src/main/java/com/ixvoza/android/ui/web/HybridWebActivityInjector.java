/*
 * Static setters that put each injected dependency straight into a package-visible field of
 * HybridWebActivity. They do no checks and return nothing, so a null argument leaves that field
 * null.
 */
package com.ixvoza.android.ui.web;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

/**
 * Injection setters. Names and fields don't line up one to one: setSettings fills accountManager
 * and setPreferences fills preferences.
 */
public final class HybridWebActivityInjector {
  /**
   * Each setter overwrites its field, so calling it again replaces the earlier instance.
   */
  public static void setTracker(HybridWebActivity target, AnalyticsTracker analyticsTracker) {
    target.tracker = analyticsTracker;
  }

  public static void setNetworkClient(HybridWebActivity target, ApiClient apiClient) {
    target.networkClient = apiClient;
  }

  /**
   * The same Gson instance is kept by reference and is not copied.
   */
  public static void setGson(HybridWebActivity target, Gson gson) {
    target.gson = gson;
  }

  public static void setSettings(HybridWebActivity target, AccountSession accountSession) {
    target.accountManager = accountSession;
  }

  public static void setPreferences(HybridWebActivity target, AccountPreferences accountPreferences) {
    target.preferences = accountPreferences;
  }
}
