/*
 * Assigns the API client and Gson instance straight into fields of a maintenance map activity, one
 * static setter each.
 */
package com.ixvoza.android.ui.maps;

import com.google.gson.Gson;
import com.ixvoza.android.components.network.ApiClient;

public final class MaintenanceMapInjector {

  public static void setNetworkService(MaintenanceMapActivity target, ApiClient apiClient) {
    target.mapsApi = apiClient;
  }

  public static void setGson(MaintenanceMapActivity target, Gson gson) {
    target.gson2 = gson;
  }
}
