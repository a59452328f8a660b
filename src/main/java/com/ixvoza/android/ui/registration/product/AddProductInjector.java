/*
 * Static setters that fill AddProductActivity's package-visible dependency fields.
 * injectNetworkManager sets apiCaller, and the other setters match their field names.
 * AddProductActivity.onCreate reads stringResolver, session and tracker right after injection, so
 * each one must be set by then.
 */
package com.ixvoza.android.ui.registration.product;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;

public final class AddProductInjector {
  public static void injectNetworkManager(AddProductActivity target, ApiClient apiCaller) {
    target.apiCaller = apiCaller;
  }

  public static void injectStringResolver(AddProductActivity target, LocalizationManager stringResolver) {
    target.stringResolver = stringResolver;
  }

  public static void injectTracker(AddProductActivity target, AnalyticsTracker tracker) {
    target.tracker = tracker;
  }

  public static void injectGson(AddProductActivity target, Gson gson) {
    target.gson = gson;
  }

  public static void injectSession(AddProductActivity target, AccountSession session) {
    target.session = session;
  }
}
