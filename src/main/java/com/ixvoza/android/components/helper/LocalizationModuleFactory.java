/*
 * Dagger factory that builds a new LocalizationManager on each get() call. It takes the ApiClient
 * from its provider at that moment and passes it to LocalizationModule. No instance is cached
 * here.
 */
package com.ixvoza.android.components.helper;

import com.ixvoza.android.components.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalizationModuleFactory implements Factory<LocalizationManager> {
  private final LocalizationModule module;

  private final Provider<ApiClient> networkClientProvider;

  public LocalizationModuleFactory(
      LocalizationModule module, Provider<ApiClient> networkClientProvider) {
    this.module = module;
    this.networkClientProvider = networkClientProvider;
  }

  @Override
  public LocalizationManager get() {
    // Throws with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideLocalizationManager(networkClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * A static creator that matches the constructor, for use by generated component code.
   */
  public static LocalizationModuleFactory create(
      LocalizationModule module, Provider<ApiClient> networkClientProvider) {
    return new LocalizationModuleFactory(module, networkClientProvider);
  }
}
