/*
 * Wraps a ChatRequest under a single request key.
 */
package com.ixvoza.android.pojo.chat.request;

public class ChatRequestObject {
    public ChatRequest request;

    public ChatRequestObject(ChatRequest request) {
        this.request = request;
    }
}
