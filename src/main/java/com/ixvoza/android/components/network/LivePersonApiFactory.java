/*
 * Provides the live chat ApiService through the module, which runs Retrofit.create for ApiService
 * on the Retrofit taken from the provider at each get(). The component decides which Retrofit that
 * is.
 */
package com.ixvoza.android.components.network;

import com.ixvoza.android.components.network.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class LivePersonApiFactory implements Factory<ApiService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public LivePersonApiFactory(
          NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideLivePersonApi();
  }

  /**
   * A null service from the module throws NullPointerException with the message instead of
   * reaching the injection site.
   */
  public ApiService provideLivePersonApi() {
    return Preconditions.checkNotNull(
        module.createLivePersonApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LivePersonApiFactory create(
          NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new LivePersonApiFactory(module, retrofitProvider);
  }
}
