/*
 * Static setters that assign the injected LocalizationManager and AnalyticsTracker to
 * WhatsNewActivity fields, with no checks.
 */
package com.ixvoza.android.ui.whatsnew;

import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class WhatsNewActivityInjector {
  public static void setSettings(WhatsNewActivity target, LocalizationManager localizationManager) {
    target.settings = localizationManager;
  }

  public static void setTracker(WhatsNewActivity target, AnalyticsTracker analyticsTracker) {
    target.tracker = analyticsTracker;
  }
}
