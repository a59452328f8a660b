/*
 * Provides the OkHttpClient built by NetworkModule.createAuthClient from a DownloadInterceptor and
 * a TokenAuthInterceptor. Both are pulled from their providers on each get(), and the module
 * builds a new client every time.
 */
package com.ixvoza.android.components.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class AuthClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  /**
   * Supplies the DownloadInterceptor that createAuthClient installs as a network interceptor.
   */
  private final Provider<DownloadInterceptor> cookieJarProvider;
  private final Provider<TokenAuthInterceptor> tokenInterceptorProvider;

  public AuthClientFactory(
      NetworkModule module,
      Provider<DownloadInterceptor> cookieJarProvider,
      Provider<TokenAuthInterceptor> tokenInterceptorProvider) {
    this.module = module;
    this.cookieJarProvider = cookieJarProvider;
    this.tokenInterceptorProvider = tokenInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideAuthClient();
  }

  /**
   * The download interceptor is fetched before the token interceptor. A null client from the
   * module throws NullPointerException with the message.
   */
  public OkHttpClient provideAuthClient() {
    return Preconditions.checkNotNull(
        module.createAuthClient(cookieJarProvider.get(), tokenInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthClientFactory create(
      NetworkModule module,
      Provider<DownloadInterceptor> cookieJarProvider,
      Provider<TokenAuthInterceptor> tokenInterceptorProvider) {
    return new AuthClientFactory(module, cookieJarProvider, tokenInterceptorProvider);
  }
}
