/*
 * Static setters that write each dependency straight into an InviteRegistrationActivity field,
 * with no null check, so a later call replaces the earlier value. Match setters to fields by
 * parameter type: setNetworkClient fills networkService, setHelper fills stringProvider, and
 * setLogger stores an AccountSession in configuration.
 */
package com.ixvoza.android.ui.registration.account;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;

public final class InviteRegistrationInjector {
  public static void setHelper(InviteRegistrationActivity instance,LocalizationManager stringProvider){
    instance.stringProvider=stringProvider;
  }

  public static void setNetworkClient(InviteRegistrationActivity instance,ApiClient networkService){
    instance.networkService=networkService;
  }

  public static void setLogger(InviteRegistrationActivity instance,AccountSession configuration){
    instance.configuration=configuration;
  }

  public static void setAnalytics(InviteRegistrationActivity instance,AnalyticsTracker analytics){
    instance.analytics=analytics;
  }

  public static void setGson(InviteRegistrationActivity instance,Gson gson){
    instance.gson=gson;
  }
}
