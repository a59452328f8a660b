/*
 * Builds the fallback ApiClient for the Dagger graph. On each get() it takes a service and an
 * error converter from its providers and passes them to NetworkModule.createFallbackApiClient,
 * whose body is the same as createApiClient. It differs from ApiClientFactory only in the binding
 * it serves, and so in which providers the component wires in.
 */
package com.ixvoza.android.components.network;

import com.ixvoza.android.pojo.response.ApiErrorResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class FallbackApiClientFactory implements Factory<ApiClient> {
  private final NetworkModule module;
  private final Provider<VodafoneApiService> apiServiceProvider;
  private final Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

  public FallbackApiClientFactory(
      NetworkModule module,
      Provider<VodafoneApiService> apiServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  @Override
  public ApiClient get() {
    return provideFallbackApiClient();
  }

  /**
   * The service is requested before the converter. If the module returns null, checkNotNull throws
   * NullPointerException with the message.
   */
  public ApiClient provideFallbackApiClient() {
    return Preconditions.checkNotNull(
        module.createFallbackApiClient(apiServiceProvider.get(), errorConverterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FallbackApiClientFactory create(
      NetworkModule module,
      Provider<VodafoneApiService> apiServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
    return new FallbackApiClientFactory(module, apiServiceProvider, errorConverterProvider);
  }
}
