/*
 * Display contract for the chat screen, covering single and batched messages, typing status,
 * connection errors, system text and the waiting, chatting, ended and available states.
 */
package com.ixvoza.android.components.chat;

import com.ixvoza.android.pojo.chat.Message;

import java.util.List;

public interface ChatView {

    void showMessage(Message message);

    void showMessages(List<Message> messages);

    void showConnectionError();

    void showTyping(boolean isTyping);

    void showWaiting();

    void showEnded();

    void showChatting();

    void showServiceAvailable();

    void showSystemText(CharSequence errorMessage);

}
