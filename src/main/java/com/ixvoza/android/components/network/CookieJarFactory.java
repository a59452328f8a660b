/*
 * Supplies a DownloadInterceptor from NetworkModule.createCookieJar, which constructs a new one on
 * every get(), so nothing is shared unless the component scopes this binding; a null result throws
 * NullPointerException with the message.
 */
package com.ixvoza.android.components.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CookieJarFactory implements Factory<DownloadInterceptor> {
  private final NetworkModule module;

  public CookieJarFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public DownloadInterceptor get() {
    return provideCookieJar();
  }

  public DownloadInterceptor provideCookieJar() {
    return Preconditions.checkNotNull(
        module.createCookieJar(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CookieJarFactory create(NetworkModule module) {
    return new CookieJarFactory(module);
  }
}
