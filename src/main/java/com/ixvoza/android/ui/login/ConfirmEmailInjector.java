/*
 * Static setters that assign a ConfirmEmailActivity's dependencies straight into its
 * package-visible fields: the string provider, the API client stored as its request service, the
 * Gson instance and the analytics tracker. Each setter stores only the given reference and
 * overwrites any earlier value.
 */
package com.ixvoza.android.ui.login;

import com.google.gson.Gson;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class ConfirmEmailInjector {
   public static void setStringProvider(ConfirmEmailActivity activity, LocalizationManager stringProvider) {
      activity.textProvider = stringProvider;
   }

   public static void setSsoService(ConfirmEmailActivity activity, ApiClient ssoService) {
      activity.apiRequestService = ssoService;
   }

   public static void setGson(ConfirmEmailActivity activity, Gson gson) {
      activity.gson = gson;
   }

   public static void setAnalyticsTracker(ConfirmEmailActivity activity, AnalyticsTracker tracker) {
      activity.analyticsTracker = tracker;
   }
}
