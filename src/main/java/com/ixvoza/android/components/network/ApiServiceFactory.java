/*
 * Feeds the main service interface into the Dagger graph through NetworkModule.createApiService.
 * Which Retrofit the service is built on, and therefore its host and adapters, is decided by the
 * provider the component wires in.
 */
package com.ixvoza.android.components.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Wraps createApiService. Each get() fetches a Retrofit and creates a new VodafoneApiService proxy
 * from it.
 */
public final class ApiServiceFactory implements Factory<VodafoneApiService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VodafoneApiService get() {
    return provideApiService();
  }

  /**
   * A null from the module surfaces here as a NullPointerException with the given message rather
   * than reaching the injection site.
   */
  public VodafoneApiService provideApiService() {
    return Preconditions.checkNotNull(
        module.createApiService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }
}
