package com.ixvoza.android.pojo.chat.request;

/**
 * One custom variable of a chat request.
 */
public class NameValue {
    public String name;
    public String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
