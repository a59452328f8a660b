/*
 * Static setters that store the string provider and analytics tracker in a MigrationActivity's
 * package-visible fields; onCreate uses both right after injection.
 */
package com.ixvoza.android.ui.login;

import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class MigrationActivityInjector {
   public static void setStringProvider(MigrationActivity activity, LocalizationManager stringProvider) {
      activity.stringProvider = stringProvider;
   }

   public static void setTracker(MigrationActivity activity, AnalyticsTracker tracker) {
      activity.tracker = tracker;
   }
}
