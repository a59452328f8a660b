/*
 * Provides the OkHttpClient from NetworkModule.createDefaultClient, which takes no inputs and on
 * every get() builds a fresh client with the method-override and JSON-header interceptors and with
 * redirects turned off; a null result is rejected by Preconditions.checkNotNull.
 */
package com.ixvoza.android.components.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class DefaultClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public DefaultClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideDefaultClient();
  }

  public OkHttpClient provideDefaultClient() {
    return Preconditions.checkNotNull(
        module.createDefaultClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DefaultClientFactory create(NetworkModule module) {
    return new DefaultClientFactory(module);
  }
}
