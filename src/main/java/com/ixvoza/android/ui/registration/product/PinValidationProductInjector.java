/*
 * Static setters for PinValidationProductActivity's tracker and session, which onCreate and
 * handleResult read after injection.
 */
package com.ixvoza.android.ui.registration.product;

import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class PinValidationProductInjector {
  public static void injectTracker(PinValidationProductActivity target, AnalyticsTracker tracker) {
    target.tracker = tracker;
  }

  public static void injectSession(PinValidationProductActivity target, AccountSession session) {
    target.session = session;
  }
}
