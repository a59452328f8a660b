/*
 * Supplies the Retrofit for the live chat service, built by the module from a Gson and an
 * OkHttpClient taken from the providers on each get(). That Retrofit uses liveChatBaseUrl() and
 * only the RxJava2 call adapter. It leaves out the retry adapter that the other Retrofit builders
 * add.
 */
package com.ixvoza.android.components.network;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class LivePersonRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> clientProvider;

  public LivePersonRetrofitFactory(
          NetworkModule module,
          Provider<Gson> gsonProvider,
          Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideLivePersonRetrofit();
  }

  /**
   * Gson is fetched before the client. A null Retrofit throws NullPointerException with the
   * message.
   */
  public Retrofit provideLivePersonRetrofit() {
    return Preconditions.checkNotNull(
        module.createLivePersonRetrofit(gsonProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LivePersonRetrofitFactory create(
          NetworkModule module,
          Provider<Gson> gsonProvider,
          Provider<OkHttpClient> clientProvider) {
    return new LivePersonRetrofitFactory(module, gsonProvider, clientProvider);
  }
}
