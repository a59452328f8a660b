/*
 * Carries a chat endpoint, a conversation and a session expiry time as a long.
 */
package com.ixvoza.android.pojo.chatbot;

public class ChatbotResponse {

    public String chatEndpoint;

    public ChatbotConversation conversation;

    public long sessionExpireTime;
}
