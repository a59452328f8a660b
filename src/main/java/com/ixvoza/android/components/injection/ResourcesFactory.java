/*
 * Dagger factory that returns Resources on each get by taking a Context from its provider and
 * asking AppModule for that context's resources. A null result raises NullPointerException with a
 * fixed message.
 */
package com.ixvoza.android.components.injection;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  /**
   * Resolved on each get, so the Context is not obtained until Resources is requested.
   */
  private final Provider<Context> contextProvider;

  public ResourcesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    return provideResources();
  }

  public Resources provideResources() {
    return Preconditions.checkNotNull(module.provideResources(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ResourcesFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ResourcesFactory(module, contextProvider);
  }
}
