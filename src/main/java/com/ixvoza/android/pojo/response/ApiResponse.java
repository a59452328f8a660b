/*
 * Extends the error shape with a typed payload read from the JSON key "o".
 */
package com.ixvoza.android.pojo.response;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> extends ApiErrorResponse {

    @SerializedName("o")
    public T object;

}
