/*
 * Static setters that each write one dependency into the matching package-visible field of
 * ForgotPasswordActivity, with no null check. textProvider and tracker are dereferenced in
 * onCreate, so both must be set by then.
 */
package com.ixvoza.android.ui.login.forgotpassword;

import com.google.gson.Gson;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class ForgotPasswordInjector {
  public static void setAuthService(ForgotPasswordActivity target, VodafoneApiService authService) {
    target.authService = authService;
  }

  public static void setGson(ForgotPasswordActivity target, Gson gson) {
    target.gson = gson;
  }

  public static void setTextProvider(ForgotPasswordActivity target,
      LocalizationManager textProvider) {
    target.textProvider = textProvider;
  }

  public static void setTracker(ForgotPasswordActivity target, AnalyticsTracker tracker) {
    target.tracker = tracker;
  }
}
