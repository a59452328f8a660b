/*
 * Static setters that each write one dependency into the matching package-visible field of
 * OnlinePasswordRecoverActivity, without checks. textProvider and tracker are read in onCreate.
 * authService is used when a reset is sent, and gson when a reply is not valid. credentialStore,
 * attemptCounter, preferenceStore, smartLockClient and loginHelper are touched only after a valid
 * reply, in saveCredentials and prepareLoginIntent.
 */
package com.ixvoza.android.ui.login.forgotpassword;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.registration.AppPreferences;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class OnlinePasswordRecoverInjector {
  public static void setAuthService(OnlinePasswordRecoverActivity target,
      VodafoneApiService authService) {
    target.authService = authService;
  }

  public static void setGson(OnlinePasswordRecoverActivity target, Gson gson) {
    target.gson = gson;
  }

  public static void setTextProvider(OnlinePasswordRecoverActivity target,
      LocalizationManager textProvider) {
    target.textProvider = textProvider;
  }

  public static void setTracker(OnlinePasswordRecoverActivity target, AnalyticsTracker tracker) {
    target.tracker = tracker;
  }

  /**
   * The store set here is written by saveCredentials and then searched by prepareLoginIntent in
   * the same response.
   */
  public static void setCredentialStore(OnlinePasswordRecoverActivity target,
      AccountSession credentialStore) {
    target.credentialStore = credentialStore;
  }

  public static void setSmartLockClient(OnlinePasswordRecoverActivity target,
      BillingCustomerStore smartLockClient) {
    target.smartLockClient = smartLockClient;
  }

  public static void setLoginHelper(OnlinePasswordRecoverActivity target,
      AccountPreferences loginHelper) {
    target.loginHelper = loginHelper;
  }

  /**
   * Supplies the unread count that sets the unreadMessages flag passed to the post-login intent.
   */
  public static void setAttemptCounter(OnlinePasswordRecoverActivity target,
      InboxManager attemptCounter) {
    target.attemptCounter = attemptCounter;
  }

  public static void setPreferenceStore(OnlinePasswordRecoverActivity target,
      AppPreferences preferenceStore) {
    target.preferenceStore = preferenceStore;
  }
}
