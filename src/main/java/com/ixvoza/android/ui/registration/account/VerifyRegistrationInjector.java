/*
 * Static setters that assign each dependency straight into a VerifyRegistrationActivity field,
 * storing the given reference, null included. setNetworkClient puts the ApiClient in verifyService
 * and setHelper puts the LocalizationManager in stringProvider; setGson and setAnalytics fill the
 * fields named after them.
 */
package com.ixvoza.android.ui.registration.account;

import com.google.gson.Gson;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;

public final class VerifyRegistrationInjector {
  public static void setNetworkClient(VerifyRegistrationActivity instance,ApiClient verifyService){
    instance.verifyService=verifyService;
  }

  public static void setHelper(VerifyRegistrationActivity instance,LocalizationManager stringProvider){
    instance.stringProvider=stringProvider;
  }

  public static void setGson(VerifyRegistrationActivity instance,Gson gson){
    instance.gson=gson;
  }

  public static void setAnalytics(VerifyRegistrationActivity instance,AnalyticsTracker analytics){
    instance.analytics=analytics;
  }
}
