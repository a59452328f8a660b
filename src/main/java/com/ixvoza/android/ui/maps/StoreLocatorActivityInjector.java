/*
 * Assigns the API client into the store API field of a store locator activity.
 */
package com.ixvoza.android.ui.maps;

import com.ixvoza.android.components.network.ApiClient;

public final class StoreLocatorActivityInjector {

  public static void setNetworkService(StoreLocatorActivity target, ApiClient apiClient) {
    target.storeApi = apiClient;
  }
}
