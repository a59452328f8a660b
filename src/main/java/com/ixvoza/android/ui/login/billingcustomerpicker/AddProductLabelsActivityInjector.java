/*
 * Static setters that fill the package-visible dependency fields of an AddProductLabelsActivity
 * before it uses them. Each setter writes one field and nothing else. The field names differ from
 * the injected types, so a maintainer renaming a field in the activity must update the matching
 * setter here.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

import com.google.gson.Gson;

import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.contacts.ContactsLoader;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class AddProductLabelsActivityInjector {
  /**
   * The API service is stored under networkHelper, so the activity reaches network calls through
   * that field name.
   */
  public static void injectApiService(AddProductLabelsActivity instance,
      VodafoneApiService apiService) {
    instance.networkHelper = apiService;
  }

  /**
   * The activity gets the same Gson instance it is handed here.
   */
  public static void injectGson(AddProductLabelsActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectLocalizer(AddProductLabelsActivity instance,
      LocalizationManager localizationManager) {
    instance.localizer = localizationManager;
  }

  public static void injectRouter(AddProductLabelsActivity instance,
      BillingCustomerStore billingCustomerStore) {
    instance.billingCustomerRepository = billingCustomerStore;
  }

  public static void injectContactsLoader(AddProductLabelsActivity instance,
      ContactsLoader contactsLoader) {
    instance.contactsLoader = contactsLoader;
  }

  public static void injectAnalytics(AddProductLabelsActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.tracker = analyticsTracker;
  }
}
