/*
 * Dagger factory that builds an AnalyticsTracker through AnalyticsModule. Each get call pulls one
 * instance from each of its five providers and passes them, in constructor order, to
 * provideAnalyticsTracker, so every call creates a new tracker. Providers that build new objects
 * also yield fresh dependencies on each call. A null from the module is turned into a
 * NullPointerException with a fixed message instead of being injected.
 */
package com.ixvoza.android.components.storage;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.network.VodafoneApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final AnalyticsModule module;

  private final Provider<BillingCustomerStore> billingStoreProvider;

  private final Provider<AccountPreferences> loginStateProvider;

  /**
   * Supplies the AccountSession that the tracker uses to decide whether hashed ids are added to
   * Firebase events.
   */
  private final Provider<AccountSession> accountProviderProvider;

  private final Provider<VodafoneApiService> networkClientProvider;

  private final Provider<FirebaseAnalytics> analyticsProvider;

  public AnalyticsTrackerFactory(AnalyticsModule module,
      Provider<BillingCustomerStore> billingStoreProvider,
      Provider<AccountPreferences> loginStateProvider,
      Provider<AccountSession> accountProviderProvider,
      Provider<VodafoneApiService> networkClientProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.module = module;
    this.billingStoreProvider = billingStoreProvider;
    this.loginStateProvider = loginStateProvider;
    this.accountProviderProvider = accountProviderProvider;
    this.networkClientProvider = networkClientProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // Providers are only resolved here, not in the constructor, so building the factory does not
    // create any dependency.
    return Preconditions.checkNotNull(module.provideAnalyticsTracker(billingStoreProvider.get(), loginStateProvider.get(), accountProviderProvider.get(), networkClientProvider.get(), analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only passes its arguments to the constructor.
   */
  public static AnalyticsTrackerFactory create(AnalyticsModule module,
      Provider<BillingCustomerStore> billingStoreProvider,
      Provider<AccountPreferences> loginStateProvider,
      Provider<AccountSession> accountProviderProvider,
      Provider<VodafoneApiService> networkClientProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    return new AnalyticsTrackerFactory(module, billingStoreProvider, loginStateProvider, accountProviderProvider, networkClientProvider, analyticsProvider);
  }
}
