/*
 * Static setters that put the SSO API client, string provider, account session and analytics
 * tracker into a QrCodeScanActivity's package-visible fields. The session supplies the access
 * token and the client sends the scanned code, so both must be set before the first scan result
 * arrives.
 */
package com.ixvoza.android.ui.login;

import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class QrCodeScanActivityInjector {
   public static void setSsoService(QrCodeScanActivity activity, ApiClient ssoService) {
      activity.ssoService = ssoService;
   }

   public static void setStringProvider(QrCodeScanActivity activity, LocalizationManager stringProvider) {
      activity.stringProvider = stringProvider;
   }

   public static void setSessionManager(QrCodeScanActivity activity, AccountSession sessionManager) {
      activity.sessionManager = sessionManager;
   }

   public static void setTracker(QrCodeScanActivity activity, AnalyticsTracker tracker) {
      activity.tracker = tracker;
   }
}
