/*
 * Dagger factory for AnimationLoader. Each get pulls the API service and Resources from their
 * providers, passes them to AppModule.provideDashboardPresenter and returns the result, failing
 * with NullPointerException if it is null. Nothing is cached here, so every get builds a new
 * loader.
 */
package com.ixvoza.android.components.injection;

import android.content.res.Resources;

import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.ui.dashboard.AnimationLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DashboardPresenterFactory implements Factory<AnimationLoader> {
  private final AppModule module;

  /**
   * Providers rather than instances are held, so dependencies are resolved only when get runs.
   */
  private final Provider<VodafoneApiService> apiProvider;

  private final Provider<Resources> resourcesProvider;

  public DashboardPresenterFactory(AppModule module, Provider<VodafoneApiService> apiProvider,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public AnimationLoader get() {
    return provideDashboardPresenter();
  }

  public AnimationLoader provideDashboardPresenter() {
    return Preconditions.checkNotNull(module.provideDashboardPresenter(apiProvider.get(), resourcesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DashboardPresenterFactory create(AppModule module,
      Provider<VodafoneApiService> apiProvider, Provider<Resources> resourcesProvider) {
    return new DashboardPresenterFactory(module, apiProvider, resourcesProvider);
  }
}
