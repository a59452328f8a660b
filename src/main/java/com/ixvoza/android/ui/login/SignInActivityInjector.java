/*
 * Static setters that assign each collaborator BaseSignInActivity needs to its package-visible
 * field. They cover the inbox manager whose unread count feeds the post-login intent, the Gson
 * used to parse error bodies, the sign-in API service and the analytics tracker. They also cover
 * the account session, the billing customer store, the string provider, the account preferences
 * and the app preferences whose onboarding flag is read. Taking BaseSignInActivity as the
 * parameter type lets one injector serve every subclass. Each setter only stores the reference;
 * startSignIn and the response handling dereference these fields, so they should all be set before
 * sign-in begins.
 */
package com.ixvoza.android.ui.login;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.registration.AppPreferences;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class SignInActivityInjector {
   public static void setAccountCounter(BaseSignInActivity activity, InboxManager accountCounter) {
      activity.accountCounter = accountCounter;
   }

   public static void setGson(BaseSignInActivity activity, Gson gson) {
      activity.gson = gson;
   }

   public static void setSignInService(BaseSignInActivity activity, VodafoneApiService signInService) {
      activity.signInService = signInService;
   }

   public static void setTracker(BaseSignInActivity activity, AnalyticsTracker tracker) {
      activity.tracker = tracker;
   }

   public static void setSessionManager(BaseSignInActivity activity, AccountSession sessionManager) {
      activity.sessionManager = sessionManager;
   }

   public static void setAccountStore(BaseSignInActivity activity, BillingCustomerStore accountStore) {
      activity.accountStore = accountStore;
   }

   public static void setStringProvider(BaseSignInActivity activity, LocalizationManager stringProvider) {
      activity.stringProvider = stringProvider;
   }

   public static void setAccountManager(BaseSignInActivity activity, AccountPreferences accountManager) {
      activity.accountManager = accountManager;
   }

   public static void setFeatureFlags(BaseSignInActivity activity, AppPreferences featureFlags) {
      activity.featureFlags = featureFlags;
   }
}
