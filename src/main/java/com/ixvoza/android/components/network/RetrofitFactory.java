/*
 * Supplies the primary Retrofit, built by NetworkModule.createRetrofit from a Gson and an
 * OkHttpClient taken from the providers on each get(). The module points it at baseUrl() and
 * registers the retry call adapter ahead of the RxJava2 one.
 */
package com.ixvoza.android.components.network;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> clientProvider;

  public RetrofitFactory(
      NetworkModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return providePrimaryRetrofit();
  }

  /**
   * Each call builds a new Retrofit. A null from the module throws NullPointerException with the
   * message.
   */
  public Retrofit providePrimaryRetrofit() {
    return Preconditions.checkNotNull(
        module.createRetrofit(gsonProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RetrofitFactory create(
      NetworkModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    return new RetrofitFactory(module, gsonProvider, clientProvider);
  }
}
