/*
 * Provides the Gson from NetworkModule.createGson, which sets the date format, registers the
 * event-list, screen-view and detail-view adapters, and builds a new instance on each get(); a
 * null result throws NullPointerException.
 */
package com.ixvoza.android.components.network;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final NetworkModule module;

  public GsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson();
  }

  public Gson provideGson() {
    return Preconditions.checkNotNull(
        module.createGson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GsonFactory create(NetworkModule module) {
    return new GsonFactory(module);
  }
}
