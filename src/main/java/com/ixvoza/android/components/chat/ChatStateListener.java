/*
 * Callback contract through which EventDispatcher reports incoming messages, chat state changes
 * and repeating poll ticks.
 */
package com.ixvoza.android.components.chat;

import com.ixvoza.android.pojo.chat.Message;

public interface ChatStateListener {

    void onMessage(Message message);

    void onWaiting();

    void onChatting();

    void onEnded();

    void onTick();
    
}
