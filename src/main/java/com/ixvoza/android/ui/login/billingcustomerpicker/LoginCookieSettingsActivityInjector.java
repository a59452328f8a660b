/*
 * Static setters that hand LoginCookieSettingsActivity its localizer, preferences and analytics
 * tracker through package-visible fields. Each call writes one field, and all three must run
 * before onCreate reads them.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class LoginCookieSettingsActivityInjector {
  public static void injectLocalizer(LoginCookieSettingsActivity instance,
      LocalizationManager localizationManager) {
    instance.strings = localizationManager;
  }

  public static void injectPreferences(LoginCookieSettingsActivity instance,
      AccountPreferences accountPreferences) {
    instance.preferences = accountPreferences;
  }

  public static void injectAnalytics(LoginCookieSettingsActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analytics = analyticsTracker;
  }
}
