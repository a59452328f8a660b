/*
 * Assigns the string provider, consent preferences and analytics tracker to CookieSettingsActivity
 * fields. CookieSettingsCheckListener reads cookieConsentStore and analyticsTracker on every check
 * change, so both must be set before the switch can fire, or the listener's calls hit null.
 */
package com.ixvoza.android.ui.settings;

import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class CookieSettingsInjector {
  public static void setStringProvider(CookieSettingsActivity target,
      LocalizationManager stringProvider) {
    target.strings = stringProvider;
  }

  public static void setConfigRepository(CookieSettingsActivity target,
      AccountPreferences cookieConsentStore) {
    target.cookieConsentStore = cookieConsentStore;
  }

  public static void setAnalyticsTracker(CookieSettingsActivity target,
      AnalyticsTracker analyticsTracker) {
    target.analyticsTracker = analyticsTracker;
  }
}
