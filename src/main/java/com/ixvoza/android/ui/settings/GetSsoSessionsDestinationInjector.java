/*
 * Stores the string provider, API client and Gson instance into GetSsoSessionsDestinationActivity.
 * SettingsActivity starts that activity for result, and its reply comes back as JSON that
 * SettingsActivity parses with its own Gson.
 */
package com.ixvoza.android.ui.settings;

import com.google.gson.Gson;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;

public final class GetSsoSessionsDestinationInjector {
  public static void setStringProvider(GetSsoSessionsDestinationActivity target,
      LocalizationManager stringProvider) {
    target.stringProvider = stringProvider;
  }

  public static void setNetworkService(GetSsoSessionsDestinationActivity target,
      ApiClient sessionService) {
    target.sessionService = sessionService;
  }

  public static void setGson(GetSsoSessionsDestinationActivity target, Gson gson) {
    target.gson = gson;
  }
}
