/*
 * Static setters that write a localizer, a billing customer store and an analytics tracker
 * directly into an OnlineSupportPickerActivity's fields. Each must run before the activity uses
 * that field; nothing is validated, and a later call replaces the earlier value.
 */
package com.ixvoza.android.ui.support;

import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class OnlineSupportPickerInjector {
  public static void injectLocalizer(OnlineSupportPickerActivity instance,
      LocalizationManager localizer) {
    instance.localizer = localizer;
  }

  public static void injectCustomerProvider(OnlineSupportPickerActivity instance,
      BillingCustomerStore customerProvider) {
    instance.customerProvider = customerProvider;
  }

  public static void injectTracker(OnlineSupportPickerActivity instance,
      AnalyticsTracker tracker) {
    instance.tracker = tracker;
  }
}
