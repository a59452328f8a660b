/*
 * Injects the four dependencies of a DonationTermsActivity, one static setter each, by writing
 * straight into the activity's package-visible fields. Nothing checks for null, so a missing
 * dependency stays null until the activity uses it. Two setters write to fields whose names differ
 * from their own: tracker and connectionManager.
 */
package com.ixvoza.android.ui.donation;

import com.google.gson.Gson;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.connectionManager.ConnectionMonitor;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class DonationTermsActivityInjector {

  public static void setGson(DonationTermsActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void setStrings(DonationTermsActivity instance, LocalizationManager strings) {
    instance.strings = strings;
  }

  public static void setAnalyticsTracker(DonationTermsActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.tracker = analyticsTracker;
  }

  public static void setConnectionManager(DonationTermsActivity instance,
      ConnectionMonitor connectionManager) {
    instance.connectionManager = connectionManager;
  }
}
