/*
 * Holds a conversation's interactions and tracking entries, both lists initialised empty.
 */
package com.ixvoza.android.pojo.chatbot;

import com.ixvoza.android.pojo.Tracking;

import java.util.ArrayList;
import java.util.List;

public class ChatbotConversation {
    public List<ChatbotInteraction> interactions = new ArrayList<>();
    public List<Tracking> tracking = new ArrayList<>();
}
