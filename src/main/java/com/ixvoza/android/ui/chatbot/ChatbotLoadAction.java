/*
 * Wraps a ChatBotConversationCallback and a Retrofit Response in a ChatbotAdapter.HideCallback, so
 * the response reaches fillResponses only when the adapter reports the loader hidden.
 */
package com.ixvoza.android.ui.chatbot;

import com.ixvoza.android.ui.chatbot.adapter.ChatbotAdapter;

import retrofit2.Response;

final class ChatbotLoadAction implements ChatbotAdapter.HideCallback {
    private final ChatBotConversationCallback owner;
    private final Response response;

    public static ChatbotAdapter.HideCallback create(ChatBotConversationCallback owner, Response response) {
        return new ChatbotLoadAction(owner, response);
    }

    private ChatbotLoadAction(ChatBotConversationCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onHidden() {
        // Runs from the adapter's delayed hide callback, so responses are filled after the loader
        // slide-out rather than when they arrived.
        owner.fillResponses(response);
    }
}
