/*
 * Provides the TokenAuthInterceptor. On every get() it takes a session, billing store,
 * preferences, service and sign-in handler from five providers and passes them to
 * NetworkModule.createTokenInterceptor, which forwards them to the constructor in the same order.
 * When a token-bearing request finds the account signed out, the interceptor uses the service to
 * sign in again synchronously and the handler to report a failure; in either outcome the request
 * then continues with headers added. Nothing is cached here, so each get() builds a new
 * interceptor unless the component scopes the binding.
 */
package com.ixvoza.android.components.network;

import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.networkerror.SignInHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TokenInterceptorFactory implements Factory<TokenAuthInterceptor> {
  private final NetworkModule module;
  private final Provider<AccountSession> sessionStoreProvider;
  private final Provider<BillingCustomerStore> tokenProviderProvider;
  private final Provider<AccountPreferences> configProvider;
  /**
   * Supplies the service the interceptor calls to sign in again from inside an intercepted
   * request.
   */
  private final Provider<VodafoneApiService> apiServiceProvider;
  private final Provider<SignInHandler> errorReporterProvider;

  public TokenInterceptorFactory(
      NetworkModule module,
      Provider<AccountSession> sessionStoreProvider,
      Provider<BillingCustomerStore> tokenProviderProvider,
      Provider<AccountPreferences> configProvider,
      Provider<VodafoneApiService> apiServiceProvider,
      Provider<SignInHandler> errorReporterProvider) {
    this.module = module;
    this.sessionStoreProvider = sessionStoreProvider;
    this.tokenProviderProvider = tokenProviderProvider;
    this.configProvider = configProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public TokenAuthInterceptor get() {
    return provideTokenInterceptor();
  }

  /**
   * Providers are read in constructor order. A null from the module throws NullPointerException
   * with the message.
   */
  public TokenAuthInterceptor provideTokenInterceptor() {
    return Preconditions.checkNotNull(
        module.createTokenInterceptor(sessionStoreProvider.get(), tokenProviderProvider.get(), configProvider.get(), apiServiceProvider.get(), errorReporterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TokenInterceptorFactory create(
      NetworkModule module,
      Provider<AccountSession> sessionStoreProvider,
      Provider<BillingCustomerStore> tokenProviderProvider,
      Provider<AccountPreferences> configProvider,
      Provider<VodafoneApiService> apiServiceProvider,
      Provider<SignInHandler> errorReporterProvider) {
    return new TokenInterceptorFactory(module, sessionStoreProvider, tokenProviderProvider, configProvider, apiServiceProvider, errorReporterProvider);
  }
}
