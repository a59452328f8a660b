/*
 * Assigns NotificationAction's two package-private dependencies, one static method per field, for
 * the injection component that handleAction calls.
 */
package com.ixvoza.android.ibmpush.actions;

import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class NotificationActionInjector {
  public static void injectTrack(NotificationAction target, AnalyticsTracker argument) {
    target.mTrack = argument;
  }

  public static void injectIbmPushController(NotificationAction target, InboxManager argument) {
    target.mIbmPushController = argument;
  }
}
