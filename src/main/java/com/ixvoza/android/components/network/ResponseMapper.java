/*
 * Adapts ApiClient.parseResponse to an RxJava map function: apply casts its input to a Retrofit
 * Response, and anything parseResponse throws becomes the Single's onError.
 */
package com.ixvoza.android.components.network;

import io.reactivex.functions.Function;
import retrofit2.Response;

final class ResponseMapper implements Function {
    private final ApiClient apiClient;

    private ResponseMapper(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static Function create(ApiClient apiClient) {
        return new ResponseMapper(apiClient);
    }

    @Override
    public Object apply(Object t) throws Exception {
        return apiClient.parseResponse((Response)t);
    }
}
