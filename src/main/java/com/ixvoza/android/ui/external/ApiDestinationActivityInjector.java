/*
 * Injects an ApiDestinationActivity's four dependencies by assigning each one directly to the
 * activity's package-visible field. Each static setter handles one field, and nothing checks the
 * value, so they can be called in any order. apiRequestService must be set before onCreate sends
 * its request.
 */
package com.ixvoza.android.ui.external;

import com.google.gson.Gson;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class ApiDestinationActivityInjector {

  public static void setApiRequestService(ApiDestinationActivity instance,
      ApiClient apiRequestService) {
    instance.apiRequestService = apiRequestService;
  }

  public static void setGson(ApiDestinationActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void setTextProvider(ApiDestinationActivity instance,
      LocalizationManager textProvider) {
    instance.textProvider = textProvider;
  }

  public static void setAnalyticsTracker(ApiDestinationActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
