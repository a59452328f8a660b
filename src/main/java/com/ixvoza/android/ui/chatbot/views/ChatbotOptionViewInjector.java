/*
 * Assigns the analytics tracker into ChatbotOptionView's package-private field from outside the
 * class.
 */
package com.ixvoza.android.ui.chatbot.views;

import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class ChatbotOptionViewInjector {
    public static void setTracker(ChatbotOptionView chatbotOptionView, AnalyticsTracker tracker) {
        chatbotOptionView.tracker = tracker;
    }
}
