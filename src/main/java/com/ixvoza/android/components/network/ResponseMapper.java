package com.ixvoza.android.components.network;

import retrofit2.Response;

final class ResponseMapper implements io.reactivex.c.g {
    private final ApiClient apiClient;

    private ResponseMapper(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static io.reactivex.c.g create(ApiClient apiClient) {
        return new ResponseMapper(apiClient);
    }

    @Override
    public Object a(Object t) throws Exception {
        return apiClient.parseResponse((Response)t);
    }
}
