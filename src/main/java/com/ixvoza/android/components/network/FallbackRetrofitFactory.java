/*
 * Supplies a Retrofit built by NetworkModule.createFallbackRetrofit from a Gson and an
 * OkHttpClient fetched on each get(). The module builds a new Retrofit every call, pointed at
 * baseUrl() with the retry and RxJava2 call adapters, so this factory holds no instance of its
 * own.
 */
package com.ixvoza.android.components.network;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class FallbackRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> clientProvider;

  public FallbackRetrofitFactory(
      NetworkModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideSecondaryRetrofit();
  }

  /**
   * Gson is fetched before the client. A null Retrofit from the module throws NullPointerException
   * with the message.
   */
  public Retrofit provideSecondaryRetrofit() {
    return Preconditions.checkNotNull(
        module.createFallbackRetrofit(gsonProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FallbackRetrofitFactory create(
      NetworkModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    return new FallbackRetrofitFactory(module, gsonProvider, clientProvider);
  }
}
