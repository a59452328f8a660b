/*
 * Static setters that supply every dependency of BillingCustomerPickerActivity through its
 * package-visible fields. Each setter assigns one field only. All of them must run before the
 * picker shows dialogs or logs in, because code outside the activity, such as its dialog click
 * listeners, reads these fields directly.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class BillingCustomerPickerActivityInjector {
  public static void injectLocalizer(BillingCustomerPickerActivity instance,
      LocalizationManager localizationManager) {
    // The localization manager is exposed to the activity as stringProvider.
    instance.stringProvider = localizationManager;
  }

  public static void injectApiService(BillingCustomerPickerActivity instance,
      VodafoneApiService apiService) {
    instance.accountApi = apiService;
  }

  public static void injectNavigator(BillingCustomerPickerActivity instance,
      AccountSession accountSession) {
    instance.accountManager = accountSession;
  }

  public static void injectRouter(BillingCustomerPickerActivity instance,
      BillingCustomerStore billingCustomerStore) {
    // BillingCustomerConfirmListener calls setDefaultCustomer on this field when the user
    // confirms, so a null here fails on that click.
    instance.billingCustomerManager = billingCustomerStore;
  }

  public static void injectPreferences(BillingCustomerPickerActivity instance,
      AccountPreferences accountPreferences) {
    instance.preferences = accountPreferences;
  }

  public static void injectAnalytics(BillingCustomerPickerActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analytics = analyticsTracker;
  }

  public static void injectInboxManager(BillingCustomerPickerActivity instance,
      InboxManager inboxManager) {
    // The InboxManager becomes inboxCounter, the source of the unread count that the activity
    // shows on its badge.
    instance.inboxCounter = inboxManager;
  }
}
