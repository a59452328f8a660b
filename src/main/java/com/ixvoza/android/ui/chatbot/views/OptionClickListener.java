/*
 * Click listener for one option row that records the option's tracking data and passes it to
 * ChatbotOptionView.handleOption.
 */
package com.ixvoza.android.ui.chatbot.views;

import android.view.View;

import com.ixvoza.android.pojo.chatbot.ChatBotOption;

final class OptionClickListener implements View.OnClickListener {
    private final ChatbotOptionView chatbotOptionView;
    private final ChatBotOption option;
    private final View itemView;

    private OptionClickListener(ChatbotOptionView chatbotOptionView, ChatBotOption option, View itemView) {
        this.chatbotOptionView = chatbotOptionView;
        this.option = option;
        this.itemView = itemView;
    }

    public static View.OnClickListener create(ChatbotOptionView chatbotOptionView, ChatBotOption option, View itemView) {
        return new OptionClickListener(chatbotOptionView, option, itemView);
    }

    @Override
    public void onClick(View view) {
        // The flag is cleared before handling, so further taps on any row of the same set are
        // ignored until populateOptions sets it again.
        if (chatbotOptionView.clickable) {
            chatbotOptionView.clickable = false;
            chatbotOptionView.tracker.trackTracking(option.tracking);
            chatbotOptionView.handleOption(option, itemView);
        }
    }
}
