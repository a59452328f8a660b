package com.ixvoza.android.ui.chatbot;

import retrofit2.Response;

/**
 * Takes a loaded response once the loader is hidden (ChatbotLoadAction).
 */
interface ChatBotConversationCallback {
    void fillResponses(Response response);
}
