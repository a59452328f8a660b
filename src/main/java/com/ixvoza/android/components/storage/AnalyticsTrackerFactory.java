package com.ixvoza.android.components.storage;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.network.ApiService;

/**
 * Each get() builds a new AnalyticsTracker, so initAnalytics runs again every time.
 */
public final class AnalyticsTrackerFactory implements a.a.b_2<AnalyticsTracker> {
  private final AnalyticsModule module;

  private final javax.a.a_2<BillingCustomerStore> billingStoreProvider;

  private final javax.a.a_2<AccountPreferences> loginStateProvider;

  private final javax.a.a_2<AccountSession> accountProviderProvider;

  private final javax.a.a_2<ApiService> networkClientProvider;

  private final javax.a.a_2<FirebaseAnalytics> analyticsProvider;

  /**
   * The five provider types are all distinct, so passing them in the wrong order fails to compile.
   */
  public AnalyticsTrackerFactory(AnalyticsModule module,
      javax.a.a_2<BillingCustomerStore> billingStoreProvider,
      javax.a.a_2<AccountPreferences> loginStateProvider,
      javax.a.a_2<AccountSession> accountProviderProvider,
      javax.a.a_2<ApiService> networkClientProvider,
      javax.a.a_2<FirebaseAnalytics> analyticsProvider) {
    this.module = module;
    this.billingStoreProvider = billingStoreProvider;
    this.loginStateProvider = loginStateProvider;
    this.accountProviderProvider = accountProviderProvider;
    this.networkClientProvider = networkClientProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public AnalyticsTracker get() {
    // Each get() pulls a value from every provider, in the order provideAnalyticsTracker takes
    // them.
    return a.a.c_2.a(module.provideAnalyticsTracker(billingStoreProvider.b(), loginStateProvider.b(), accountProviderProvider.b(), networkClientProvider.b(), analyticsProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, kept for callers that use the static form.
   */
  public static AnalyticsTrackerFactory create(AnalyticsModule module,
      javax.a.a_2<BillingCustomerStore> billingStoreProvider,
      javax.a.a_2<AccountPreferences> loginStateProvider,
      javax.a.a_2<AccountSession> accountProviderProvider,
      javax.a.a_2<ApiService> networkClientProvider,
      javax.a.a_2<FirebaseAnalytics> analyticsProvider) {
    return new AnalyticsTrackerFactory(module, billingStoreProvider, loginStateProvider, accountProviderProvider, networkClientProvider, analyticsProvider);
  }
}
