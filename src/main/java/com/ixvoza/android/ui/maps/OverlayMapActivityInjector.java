/*
 * Assigns the API client and Gson instance straight into fields of an overlay map activity, one
 * static setter each.
 */
package com.ixvoza.android.ui.maps;

import com.google.gson.Gson;
import com.ixvoza.android.components.network.ApiClient;

public final class OverlayMapActivityInjector {

  public static void setNetworkService(OverlayMapActivity target, ApiClient apiClient) {
    target.mapApi = apiClient;
  }

  public static void setGson(OverlayMapActivity target, Gson gson) {
    target.gson3 = gson;
  }
}
