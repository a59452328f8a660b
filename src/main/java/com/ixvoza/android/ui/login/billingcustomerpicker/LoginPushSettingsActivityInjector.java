package com.ixvoza.android.ui.login.billingcustomerpicker;

import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.push.PushRegistrar;
import com.ixvoza.android.components.storage.AnalyticsTracker;

/**
 * Static setters that supply LoginPushSettingsActivity's five injected fields: store, localizer,
 * preferences, push registrar and tracker. Each writes exactly one field. They must all run before
 * onCreate or the save click uses them.
 */
public final class LoginPushSettingsActivityInjector {
  public static void injectLocalizer(LoginPushSettingsActivity instance,
      LocalizationManager localizationManager) {
    instance.strings = localizationManager;
  }

  public static void injectRouter(LoginPushSettingsActivity instance,
      BillingCustomerStore billingCustomerStore) {
    // Save later asks this store for the dashboard intent, so it must be set before a click.
    instance.billingCustomerStore = billingCustomerStore;
  }

  public static void injectPreferences(LoginPushSettingsActivity instance,
      AccountPreferences accountPreferences) {
    instance.preferences = accountPreferences;
  }

  public static void injectPushRegistrar(LoginPushSettingsActivity instance,
      PushRegistrar pushRegistrar) {
    instance.pushRegistrar = pushRegistrar;
  }

  public static void injectAnalytics(LoginPushSettingsActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analytics = analyticsTracker;
  }
}
