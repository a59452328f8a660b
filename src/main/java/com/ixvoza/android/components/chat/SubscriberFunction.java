package com.ixvoza.android.components.chat;

import com.ixvoza.android.pojo.chat.Message;

/**
 * Receives the chat messages that arrive while a screen other than the chat is subscribed.
 */
public interface SubscriberFunction {
    void onMessage(Message message);
}
