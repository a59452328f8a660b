/*
 * A rel/href pair read from JSON keys prefixed with @.
 */
package com.ixvoza.android.pojo.chat;

import com.google.gson.annotations.SerializedName;

public class Link {

    @SerializedName("@rel")
    public String rel;
    @SerializedName("@href")
    public String href;
}
