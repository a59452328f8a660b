/*
 * Holds the message string that Gson reads from the JSON key "m".
 */
package com.ixvoza.android.pojo.response;

import com.google.gson.annotations.SerializedName;

public class ApiErrorResponse {

    @SerializedName("m")
    public String message;

}
