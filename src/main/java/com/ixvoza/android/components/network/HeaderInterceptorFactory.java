/*
 * Provides a ChainingInterceptor by passing an AccountSession, a BillingCustomerStore and
 * AccountPreferences to NetworkModule.createHeaderInterceptor. Each value is taken from its
 * provider on every get(), and the module hands them to the ChainingInterceptor constructor in
 * that order. No interceptor is kept here, so each get() yields a new one unless the component
 * scopes the binding.
 */
package com.ixvoza.android.components.network;

import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HeaderInterceptorFactory implements Factory<ChainingInterceptor> {
  private final NetworkModule module;
  private final Provider<AccountSession> sessionStoreProvider;
  /**
   * Supplies the BillingCustomerStore, passed as the second constructor argument.
   */
  private final Provider<BillingCustomerStore> tokenProviderProvider;
  private final Provider<AccountPreferences> configProvider;

  public HeaderInterceptorFactory(
      NetworkModule module,
      Provider<AccountSession> sessionStoreProvider,
      Provider<BillingCustomerStore> tokenProviderProvider,
      Provider<AccountPreferences> configProvider) {
    this.module = module;
    this.sessionStoreProvider = sessionStoreProvider;
    this.tokenProviderProvider = tokenProviderProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ChainingInterceptor get() {
    return provideHeaderInterceptor();
  }

  /**
   * The three providers are read in argument order. A null interceptor from the module throws
   * NullPointerException with the message.
   */
  public ChainingInterceptor provideHeaderInterceptor() {
    return Preconditions.checkNotNull(
        module.createHeaderInterceptor(sessionStoreProvider.get(), tokenProviderProvider.get(), configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HeaderInterceptorFactory create(
      NetworkModule module,
      Provider<AccountSession> sessionStoreProvider,
      Provider<BillingCustomerStore> tokenProviderProvider,
      Provider<AccountPreferences> configProvider) {
    return new HeaderInterceptorFactory(module, sessionStoreProvider, tokenProviderProvider, configProvider);
  }
}
