/*
 * Dagger factory that gets FirebaseAnalytics from AnalyticsModule, resolving the context provider
 * again on each get call.
 */
package com.ixvoza.android.components.storage;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsModuleFirebaseFactory implements Factory<FirebaseAnalytics> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  public AnalyticsModuleFirebaseFactory(AnalyticsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // A null from the module throws a NullPointerException with this message rather than being
    // injected.
    return Preconditions.checkNotNull(module.provideFirebaseAnalytics(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AnalyticsModuleFirebaseFactory create(AnalyticsModule module,
      Provider<Context> contextProvider) {
    return new AnalyticsModuleFirebaseFactory(module, contextProvider);
  }
}
