/*
 * Dagger factory for PushRegistrar. Each get resolves the API service, preferences and account
 * session from their providers, hands them to AppModule.providePushService and returns the result.
 * It throws NullPointerException on a null result. Nothing is cached, so each get yields a new
 * registrar.
 */
package com.ixvoza.android.components.injection;

import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.push.PushRegistrar;
import com.ixvoza.android.components.registration.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PushServiceFactory implements Factory<PushRegistrar> {
  private final AppModule module;

  /**
   * Providers rather than instances are held, so nothing is resolved until get runs.
   */
  private final Provider<VodafoneApiService> apiProvider;

  private final Provider<AppPreferences> sessionStoreProvider;

  private final Provider<AccountSession> notificationConfigProvider;

  public PushServiceFactory(AppModule module, Provider<VodafoneApiService> apiProvider,
      Provider<AppPreferences> sessionStoreProvider,
      Provider<AccountSession> notificationConfigProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.notificationConfigProvider = notificationConfigProvider;
  }

  @Override
  public PushRegistrar get() {
    return providePushService();
  }

  public PushRegistrar providePushService() {
    // Provider order here matches the module method's parameter order: service, preferences,
    // account session.
    return Preconditions.checkNotNull(module.providePushService(apiProvider.get(), sessionStoreProvider.get(), notificationConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PushServiceFactory create(AppModule module,
      Provider<VodafoneApiService> apiProvider, Provider<AppPreferences> sessionStoreProvider,
      Provider<AccountSession> notificationConfigProvider) {
    return new PushServiceFactory(module, apiProvider, sessionStoreProvider, notificationConfigProvider);
  }
}
