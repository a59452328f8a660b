/*
 * Static setters that write the network client, Gson and AccountSession straight into
 * PortalWebActivity fields, with no checks.
 */
package com.ixvoza.android.ui.web;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.network.ApiClient;

public final class PortalWebActivityInjector {
  public static void setNetworkClient(PortalWebActivity target, ApiClient apiClient) {
    target.networkClient = apiClient;
  }

  public static void setGson(PortalWebActivity target, Gson gson) {
    target.gson = gson;
  }

  public static void setAccountManager(PortalWebActivity target, AccountSession accountSession) {
    target.accountManager = accountSession;
  }
}
