/*
 * Static setters that fill IntroRegistrationActivity's injected fields, each assigning its
 * argument directly with no check, so a null argument is stored as given. Match them by parameter
 * type: setConnectionManager fills connectionMonitor and setHelper fills stringProvider.
 */
package com.ixvoza.android.ui.registration.account;

import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.connectionManager.ConnectionMonitor;

public final class IntroRegistrationInjector {
  public static void setConnectionManager(IntroRegistrationActivity instance,ConnectionMonitor connectionManager){
    instance.connectionMonitor=connectionManager;
  }

  public static void setHelper(IntroRegistrationActivity instance,LocalizationManager stringProvider){
    instance.stringProvider=stringProvider;
  }

  public static void setAnalytics(IntroRegistrationActivity instance,AnalyticsTracker analytics){
    instance.analytics=analytics;
  }
}
