/*
 * Hands out the converter that reads an error response body into ApiErrorResponse. On each get()
 * it calls NetworkModule.createErrorConverter on whichever Retrofit the provider yields.
 */
package com.ixvoza.android.components.network;

import com.ixvoza.android.pojo.response.ApiErrorResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ApiErrorConverterFactory implements Factory<Converter<ResponseBody, ApiErrorResponse>> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiErrorConverterFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Converter<ResponseBody, ApiErrorResponse> get() {
    return provideApiErrorConverter();
  }

  /**
   * Retrofit.responseBodyConverter resolves the converter from that instance's converter
   * factories. A null result throws NullPointerException with the message instead of reaching the
   * injection site.
   */
  public Converter<ResponseBody, ApiErrorResponse> provideApiErrorConverter() {
    return Preconditions.checkNotNull(
        module.createErrorConverter(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiErrorConverterFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiErrorConverterFactory(module, retrofitProvider);
  }
}
