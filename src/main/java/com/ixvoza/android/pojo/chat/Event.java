/*
 * One chat event. Gson maps the @id and @type JSON keys onto id and type, and all other fields by
 * name.
 */
package com.ixvoza.android.pojo.chat;

import com.google.gson.annotations.SerializedName;

public class Event {

    @SerializedName("@id")
    public int id;
    public String by;
    @SerializedName("@type")
    public String type;
    public String textType;
    public String source;
    public String time;
    public String text;
    public String subType;
    public String state;
    public String systemMessageId;
}
