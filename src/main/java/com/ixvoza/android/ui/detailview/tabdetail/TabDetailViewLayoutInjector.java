/*
 * Static setters assign the tracker, network client, string provider and Gson instance directly to
 * fields of a TabDetailViewLayout, one field per call, with no required order and no null checks.
 */
package com.ixvoza.android.ui.detailview.tabdetail;

import com.google.gson.Gson;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class TabDetailViewLayoutInjector {
  public static void setTracker(TabDetailViewLayout target, AnalyticsTracker tracker) {
    target.tracker = tracker;
  }

  public static void setNetworkClient(TabDetailViewLayout target, ApiClient api) {
    target.api = api;
  }

  public static void setStringProvider(TabDetailViewLayout target, LocalizationManager strings) {
    target.strings = strings;
  }

  public static void setGson(TabDetailViewLayout target, Gson gson) {
    target.gson = gson;
  }
}
