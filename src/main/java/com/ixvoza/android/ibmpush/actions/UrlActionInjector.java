/*
 * Assigns UrlAction's tracker field for the injection component.
 */
package com.ixvoza.android.ibmpush.actions;

import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class UrlActionInjector {
  public static void injectTrack(UrlAction target, AnalyticsTracker argument) {
    target.mTrack = argument;
  }
}
