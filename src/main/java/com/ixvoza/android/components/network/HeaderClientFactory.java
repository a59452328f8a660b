/*
 * Provides the OkHttpClient that NetworkModule.createHeaderClient builds around a single
 * ChainingInterceptor. The interceptor is taken from the provider on each get(), and the client
 * has 30-second connect, read and write timeouts.
 */
package com.ixvoza.android.components.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class HeaderClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<ChainingInterceptor> headerInterceptorProvider;

  public HeaderClientFactory(
      NetworkModule module, Provider<ChainingInterceptor> headerInterceptorProvider) {
    this.module = module;
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideHeaderClient();
  }

  /**
   * The client is built anew on each call, so reuse depends on the component's scoping. A null
   * client throws NullPointerException with the message.
   */
  public OkHttpClient provideHeaderClient() {
    return Preconditions.checkNotNull(
        module.createHeaderClient(headerInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HeaderClientFactory create(
      NetworkModule module, Provider<ChainingInterceptor> headerInterceptorProvider) {
    return new HeaderClientFactory(module, headerInterceptorProvider);
  }
}
