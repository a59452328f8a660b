/*
 * Provides an ApiErrorResponse body converter by calling
 * NetworkModule.createFallbackErrorConverter on the Retrofit supplied at each get(). That method
 * matches createErrorConverter, so this converter differs from the primary one only through the
 * Retrofit instance the component passes in.
 */
package com.ixvoza.android.components.network;

import com.ixvoza.android.pojo.response.ApiErrorResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class FallbackApiErrorConverterFactory implements Factory<Converter<ResponseBody, ApiErrorResponse>> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public FallbackApiErrorConverterFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Converter<ResponseBody, ApiErrorResponse> get() {
    return provideFallbackApiErrorConverter();
  }

  /**
   * With no annotations passed, Retrofit asks its converter factories in order for
   * ApiErrorResponse and returns the first match. A null result throws NullPointerException.
   */
  public Converter<ResponseBody, ApiErrorResponse> provideFallbackApiErrorConverter() {
    return Preconditions.checkNotNull(
        module.createFallbackErrorConverter(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FallbackApiErrorConverterFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new FallbackApiErrorConverterFactory(module, retrofitProvider);
  }
}
