/*
 * Hands DashboardActivity its collaborators from outside by writing straight into its fields, one
 * static method per field. No method checks call order or null values, so each field holds
 * whatever was last passed, null included.
 */
package com.ixvoza.android.ui.dashboard;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.networkerror.NetworkErrorViewDataMapper;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.push.PushRegistrar;
import com.ixvoza.android.components.registration.AppPreferences;
import com.ixvoza.android.components.storage.AnalyticsTracker;

/**
 * Static setters for DashboardActivity's injected fields; each stores its value with no check.
 * Match them by the field they assign: setConfigStore sets accountHelper, setPreferenceStore sets
 * customerManager, and setAnimationLoader sets transparentLayerAnimator.
 */
public final class DashboardInjector {
  public static void setNetworkService(DashboardActivity target, ApiClient apiService) {
    target.apiService = apiService;
  }

  public static void setGson(DashboardActivity target, Gson gson) {
    target.gson = gson;
  }

  public static void setConfigStore(DashboardActivity target, AccountSession accountHelper) {
    target.accountHelper = accountHelper;
  }

  public static void setAccountPreferences(DashboardActivity target, AccountPreferences accountPreferences) {
    target.accountPreferences = accountPreferences;
  }

  public static void setPreferenceStore(DashboardActivity target, BillingCustomerStore customerManager) {
    target.customerManager = customerManager;
  }

  public static void setErrorMapper(DashboardActivity target, NetworkErrorViewDataMapper errorMapper) {
    target.errorMapper = errorMapper;
  }

  /**
   * The loader stored here fetches the dashboard animation and plays it on a LottieAnimationView
   * once a session token is present.
   */
  public static void setAnimationLoader(DashboardActivity target, AnimationLoader transparentLayerAnimator) {
    target.transparentLayerAnimator = transparentLayerAnimator;
  }

  public static void setStringResolver(DashboardActivity target, LocalizationManager stringResolver) {
    target.stringResolver = stringResolver;
  }

  public static void setAnalytics(DashboardActivity target, AnalyticsTracker tracker) {
    target.tracker = tracker;
  }

  public static void setPushManager(DashboardActivity target, PushRegistrar pushManager) {
    target.pushManager = pushManager;
  }

  public static void setNotificationPermissionManager(DashboardActivity target,
      AppPreferences notificationPermissionManager) {
    target.notificationPermissionManager = notificationPermissionManager;
  }
}
