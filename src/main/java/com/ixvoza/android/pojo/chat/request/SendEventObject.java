/*
 * Wraps a SendEvent under a single event key for sending.
 */
package com.ixvoza.android.pojo.chat.request;

public class SendEventObject {
    public SendEvent event;

    public SendEventObject(SendEvent event) {
        this.event = event;
    }
}
