/*
 * One interaction with its messages and offered options, both lists initialised empty.
 */
package com.ixvoza.android.pojo.chatbot;

import java.util.ArrayList;
import java.util.List;

public class ChatbotInteraction {
    public List<ChatBotMessage> messages = new ArrayList<>();
    public List<ChatBotOption> options = new ArrayList<>();
}
