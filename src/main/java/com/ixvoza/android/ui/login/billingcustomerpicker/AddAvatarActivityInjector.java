/*
 * Static setters that place each collaborator into a package-visible field of an
 * AddAvatarActivity, and they must all run before the activity reads those fields. Each method
 * assigns exactly one field and does nothing else, so calling a setter again simply replaces the
 * earlier value.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class AddAvatarActivityInjector {
  public static void injectLocalizer(AddAvatarActivity instance,
      LocalizationManager localizationManager) {
    instance.localizer = localizationManager;
  }

  /**
   * The AccountSession is stored in the field named session, which is the name the activity's code
   * uses to reach it.
   */
  public static void injectNavigator(AddAvatarActivity instance, AccountSession accountSession) {
    instance.session = accountSession;
  }

  /**
   * The BillingCustomerStore ends up in billingCustomerRepository.
   */
  public static void injectRouter(AddAvatarActivity instance,
      BillingCustomerStore billingCustomerStore) {
    instance.billingCustomerRepository = billingCustomerStore;
  }

  public static void injectPreferences(AddAvatarActivity instance,
      AccountPreferences accountPreferences) {
    instance.loginSettings = accountPreferences;
  }

  public static void injectAnalytics(AddAvatarActivity instance, AnalyticsTracker analyticsTracker) {
    instance.tracker = analyticsTracker;
  }
}
