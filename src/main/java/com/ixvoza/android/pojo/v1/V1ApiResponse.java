/*
 * Wraps a typed payload with a key and code; Gson reads them from responseKey, responseCode and
 * responseObject.
 */
package com.ixvoza.android.pojo.v1;

import com.google.gson.annotations.SerializedName;

public class V1ApiResponse<T> {
	@SerializedName("responseKey")
	public String key;
	
	@SerializedName("responseCode")
	public int code;
	
	@SerializedName("responseObject")
	public T object;
}
