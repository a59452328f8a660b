/*
 * Static setters that wire SelectAccountActivity's dependencies one field at a time. Each assigns
 * its argument directly, with no null check, so a later call replaces the earlier value. Each
 * setter writes a different field, so they can run in any order.
 */
package com.ixvoza.android.ui.registration.account;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.network.VodafoneApiService;

/**
 * Injection setters for SelectAccountActivity. Pair setters with fields by parameter type rather
 * than by name: setLogger fills accountRepository with an AccountSession, setRequestFactory fills
 * avatarLoader with a BillingCustomerStore, setCallbackHandler fills accountCache with
 * AccountPreferences.
 */
public final class SelectAccountInjector {
  /**
   * The service passed here goes to apiClient, while an ApiClient instance goes to signInService
   * through setNetworkClient, so the field named apiClient does not hold an ApiClient.
   */
  public static void setApiClient(SelectAccountActivity instance,VodafoneApiService apiClient){
    instance.apiClient=apiClient;
  }

  public static void setNetworkClient(SelectAccountActivity instance,ApiClient signInService){
    instance.signInService=signInService;
  }

  public static void setGson(SelectAccountActivity instance,Gson gson){
    instance.gson=gson;
  }

  /**
   * Stores the LocalizationManager in stringProvider.
   */
  public static void setHelper(SelectAccountActivity instance,LocalizationManager stringProvider){
    instance.stringProvider=stringProvider;
  }

  public static void setLogger(SelectAccountActivity instance,AccountSession accountRepository){
    instance.accountRepository=accountRepository;
  }

  public static void setRequestFactory(SelectAccountActivity instance,BillingCustomerStore avatarLoader){
    instance.avatarLoader=avatarLoader;
  }

  public static void setCallbackHandler(SelectAccountActivity instance,AccountPreferences accountCache){
    instance.accountCache=accountCache;
  }

  public static void setAnalytics(SelectAccountActivity instance,AnalyticsTracker analytics){
    instance.analytics=analytics;
  }

  public static void setInboxManager(SelectAccountActivity instance,InboxManager inboxManager){
    instance.inboxManager=inboxManager;
  }
}
