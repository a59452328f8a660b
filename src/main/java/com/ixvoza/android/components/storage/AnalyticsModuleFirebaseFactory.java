package com.ixvoza.android.components.storage;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * No caching: each get() asks the context provider again and calls the module.
 */
public final class AnalyticsModuleFirebaseFactory implements a.a.b_2<FirebaseAnalytics> {
  private final AnalyticsModule module;

  private final javax.a.a_2<Context> contextProvider;

  public AnalyticsModuleFirebaseFactory(AnalyticsModule module, javax.a.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public FirebaseAnalytics get() {
    // A null from the module is not expected here.
    return a.a.c_2.a(module.provideFirebaseAnalytics(contextProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AnalyticsModuleFirebaseFactory create(AnalyticsModule module,
      javax.a.a_2<Context> contextProvider) {
    return new AnalyticsModuleFirebaseFactory(module, contextProvider);
  }
}
