/*
 * Static setters that put the token ApiClient, LocalizationManager, Gson and AccountSession into
 * AddMobileProductBearerCheckActivity fields, each overwriting any earlier value without checks.
 */
package com.ixvoza.android.ui.registration.product;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;

public final class AddMobileProductBearerCheckInjector {
  public static void injectNetworkManager(AddMobileProductBearerCheckActivity target, ApiClient tokenService) {
    target.tokenService = tokenService;
  }

  /**
   * The parameter is named stringResolver, but it lands in the activity's stringProvider field.
   */
  public static void injectStringResolver(AddMobileProductBearerCheckActivity target, LocalizationManager stringResolver) {
    target.stringProvider = stringResolver;
  }

  public static void injectGson(AddMobileProductBearerCheckActivity target, Gson gson) {
    target.gson = gson;
  }

  public static void injectSession(AddMobileProductBearerCheckActivity target, AccountSession sessionManager) {
    target.sessionManager = sessionManager;
  }
}
