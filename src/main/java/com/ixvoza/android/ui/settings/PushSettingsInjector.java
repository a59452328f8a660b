/*
 * Gives PushSettingsActivity its five collaborators: strings, notification preferences, the push
 * network client, the push registrar and the analytics tracker. Each static setter is a bare
 * assignment to a package-private field, so the activity gets exactly the instance passed,
 * including null. The most recent call for a field is the one that sticks.
 */
package com.ixvoza.android.ui.settings;

import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.push.PushRegistrar;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class PushSettingsInjector {
  public static void setStringProvider(PushSettingsActivity target,
      LocalizationManager stringProvider) {
    target.stringProvider = stringProvider;
  }

  public static void setConfigRepository(PushSettingsActivity target,
      AccountPreferences notificationSettings) {
    target.notificationSettings = notificationSettings;
  }

  public static void setPushNetworkClient(PushSettingsActivity target,
      VodafoneApiService networkManager) {
    target.networkManager = networkManager;
  }

  public static void setPushService(PushSettingsActivity target, PushRegistrar pushService) {
    target.pushService = pushService;
  }

  public static void setAnalyticsTracker(PushSettingsActivity target, AnalyticsTracker tracker) {
    target.tracker = tracker;
  }
}
