/*
 * Static setters that write the text provider and tracker into OnlinePasswordEmailActivity's
 * package-visible fields; both are used in onCreate right after injection.
 */
package com.ixvoza.android.ui.login.forgotpassword;

import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class OnlinePasswordEmailInjector {
  public static void setTextProvider(OnlinePasswordEmailActivity target,
      LocalizationManager textProvider) {
    target.textProvider = textProvider;
  }

  public static void setTracker(OnlinePasswordEmailActivity target, AnalyticsTracker tracker) {
    target.tracker = tracker;
  }
}
