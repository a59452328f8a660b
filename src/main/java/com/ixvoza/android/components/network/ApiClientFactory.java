/*
 * Supplies ApiClient instances to the Dagger graph. On every get() it asks the service provider
 * and the error-converter provider for values and passes them to NetworkModule.createApiClient,
 * which wraps them in a new ApiClient. No result is stored here, so any sharing depends on how the
 * injecting component scopes this binding.
 */
package com.ixvoza.android.components.network;

import com.ixvoza.android.pojo.response.ApiErrorResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class ApiClientFactory implements Factory<ApiClient> {
  private final NetworkModule module;
  private final Provider<VodafoneApiService> apiServiceProvider;
  private final Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

  public ApiClientFactory(
      NetworkModule module,
      Provider<VodafoneApiService> apiServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  @Override
  public ApiClient get() {
    return provideApiClient();
  }

  /**
   * The service is fetched before the converter. Preconditions.checkNotNull turns a null from the
   * module into a NullPointerException carrying the message, so null is never injected.
   */
  public ApiClient provideApiClient() {
    return Preconditions.checkNotNull(
        module.createApiClient(apiServiceProvider.get(), errorConverterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiClientFactory create(
      NetworkModule module,
      Provider<VodafoneApiService> apiServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
    return new ApiClientFactory(module, apiServiceProvider, errorConverterProvider);
  }
}
