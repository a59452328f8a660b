/*
 * Static setters that each store one dependency in a field of SwitchAccountActivity, which they
 * can reach because both share this package. Each method only assigns: it neither checks for null
 * nor depends on the others, so the graph may call them in any order, and the activity sees a
 * value only after the matching setter has run.
 */
package com.ixvoza.android.ui.login.switchaccount;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.networkerror.SignInHandler;
import com.ixvoza.android.components.registration.AppPreferences;
import com.ixvoza.android.components.storage.AnalyticsTracker;

/**
 * Setters the injection graph calls to fill SwitchAccountActivity's fields (names as
 * DaggerAppComponent calls them).
 */
public final class SwitchAccountActivityInjector {
  public static void injectAuthApiService(SwitchAccountActivity instance, VodafoneApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectGson(SwitchAccountActivity instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * Goes by the parameter, not the method name: the LocalizationManager lands in strings.
   */
  public static void injectPreferences(SwitchAccountActivity instance, LocalizationManager strings) {
    instance.strings = strings;
  }

  public static void injectAccountStore(SwitchAccountActivity instance, AccountSession accountSession) {
    instance.accountSession = accountSession;
  }

  /**
   * Stores the BillingCustomerStore in billingCustomers, whatever the method name says.
   */
  public static void injectTokenStore(SwitchAccountActivity instance, BillingCustomerStore billingCustomers) {
    instance.billingCustomers = billingCustomers;
  }

  /**
   * Here and in the setters below, the field written follows the parameter type:
   * AccountPreferences, AnalyticsTracker, InboxManager, SignInHandler and AppPreferences each go
   * into the field of the same name.
   */
  public static void injectSessionManager(SwitchAccountActivity instance, AccountPreferences accountPreferences) {
    instance.accountPreferences = accountPreferences;
  }

  public static void injectDatabase(SwitchAccountActivity instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectKeyValueStore(SwitchAccountActivity instance, InboxManager inbox) {
    instance.inbox = inbox;
  }

  public static void injectAnalyticsTracker(SwitchAccountActivity instance, SignInHandler signInHandler) {
    instance.signInHandler = signInHandler;
  }

  public static void injectLocale(SwitchAccountActivity instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
