/*
 * Static setters, one for each injected field of a BaseApiRequest, that write their argument into
 * that protected field; they can reach it because they share its package. gson and preferences are
 * read by the response handlers, so both have to be set before start is called.
 */
package com.ixvoza.android.deeplink.request;

import com.google.gson.Gson;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.network.VodafoneApiService;

/**
 * Setters the injection graph calls to fill the fields of a BaseApiRequest.
 */
public final class BaseApiRequestInjector {
  public static void injectAuthApiService(BaseApiRequest<?> instance, VodafoneApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectAuthNetworkClient(BaseApiRequest<?> instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectGson(BaseApiRequest<?> instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectPreferences(BaseApiRequest<?> instance, LocalizationManager preferences) {
    instance.preferences = preferences;
  }
}
