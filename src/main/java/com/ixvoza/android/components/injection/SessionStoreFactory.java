/*
 * Dagger factory that returns AppModule's AppPreferences on each get. The module builds a new one
 * per call and nothing is cached here, so each get yields a separate instance.
 */
package com.ixvoza.android.components.injection;

import com.ixvoza.android.components.registration.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionStoreFactory implements Factory<AppPreferences> {
  private final AppModule module;

  public SessionStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppPreferences get() {
    return provideSessionStore();
  }

  public AppPreferences provideSessionStore() {
    return Preconditions.checkNotNull(module.provideSessionStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionStoreFactory create(AppModule module) {
    return new SessionStoreFactory(module);
  }
}
