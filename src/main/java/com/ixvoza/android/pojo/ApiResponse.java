package com.ixvoza.android.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Generic API response with a status code, a message and a response object.
 *
 * @param <T> type of the response object
 */
public class ApiResponse<T> {
    /**
     * Expected values of code. Responses with OK_SEE_MESSAGE and ERROR_SEE_MESSAGE carry text in
     * message.
     */
    public static final int OK = 200;
    public static final int INVALID_AUTHASH = 401;
    public static final int NOT_FOUND = 404;
    public static final int OK_SEE_MESSAGE = 201;
    public static final int ERROR_SEE_MESSAGE = 202;
    public static final int BAD_REQUEST = 400;

    /**
     * Gson maps the JSON keys c, m and o onto these fields.
     */
    @SerializedName("c")
    public int code;
    @SerializedName("m")
    public String message;
    @SerializedName("o")
    public T object;
}
