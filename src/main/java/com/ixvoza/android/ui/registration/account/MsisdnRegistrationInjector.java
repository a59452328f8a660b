/*
 * Static setters that assign each dependency directly to a MSISDNRegistrationActivity field,
 * storing whatever reference is passed, null included. setNetworkClient fills networkService and
 * setHelper fills stringProvider; setGson and setAnalytics fill the fields named after them.
 */
package com.ixvoza.android.ui.registration.account;

import com.google.gson.Gson;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;

public final class MsisdnRegistrationInjector {
  public static void setNetworkClient(MSISDNRegistrationActivity instance,ApiClient networkService){
    instance.networkService=networkService;
  }

  public static void setHelper(MSISDNRegistrationActivity instance,LocalizationManager stringProvider){
    instance.stringProvider=stringProvider;
  }

  public static void setGson(MSISDNRegistrationActivity instance,Gson gson){
    instance.gson=gson;
  }

  public static void setAnalytics(MSISDNRegistrationActivity instance,AnalyticsTracker analytics){
    instance.analytics=analytics;
  }
}
