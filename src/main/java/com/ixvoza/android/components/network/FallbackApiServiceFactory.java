/*
 * Serves the fallback binding of the main service interface through
 * NetworkModule.createFallbackApiService, which calls Retrofit.create just as createApiService
 * does. The two differ only in the Retrofit the component supplies.
 */
package com.ixvoza.android.components.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Creates a VodafoneApiService from whichever Retrofit the provider supplies. Nothing is cached, so
 * each get() builds a new service proxy.
 */
public final class FallbackApiServiceFactory implements Factory<VodafoneApiService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public FallbackApiServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VodafoneApiService get() {
    return provideFallbackApiService();
  }

  /**
   * The Retrofit comes from the provider on every call. A null service from the module throws
   * NullPointerException with the message rather than being injected.
   */
  public VodafoneApiService provideFallbackApiService() {
    return Preconditions.checkNotNull(
        module.createFallbackApiService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FallbackApiServiceFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new FallbackApiServiceFactory(module, retrofitProvider);
  }
}
