/*
 * Callbacks that a chatbot option view uses to report its options' show and hide animations and
 * the user's chosen option, split by the kind of action chosen.
 */
package com.ixvoza.android.ui.chatbot.views;

import android.view.View;

import com.ixvoza.android.pojo.chatbot.ChatBotOption;

public interface ChatbotOptionCallback {
    void onShowStarted();
    void onHideFinished();
    void onRetry(ChatBotOption option, View view);
    void onCookiesChoice(ChatBotOption option, View view, boolean accepted);
    void onPushChoice(ChatBotOption option, View view, boolean accepted);
    void onClosingAction(ChatBotOption option, View view, boolean openMenu);
}
