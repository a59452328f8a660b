/*
 * Maps each ApiResponse by handing it to PasswordStrengthIndicator.parseResponse. It holds no
 * state, so one shared instance serves every caller through getInstance.
 */
package com.ixvoza.android.ui.views;

import com.ixvoza.android.pojo.response.ApiResponse;

import io.reactivex.functions.Function;

final class ApiResponseMapper implements Function<ApiResponse, Object> {
    private static final ApiResponseMapper INSTANCE = new ApiResponseMapper();

    private ApiResponseMapper() {
    }

    public static Function<ApiResponse, Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(ApiResponse apiResponse) throws Exception {
        return PasswordStrengthIndicator.parseResponse(apiResponse);
    }
}
