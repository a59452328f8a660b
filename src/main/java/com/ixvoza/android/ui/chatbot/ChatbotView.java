/*
 * Contract for the chatbot screen: showing, hiding and querying the loader, displaying options,
 * and setting last-seen time.
 */
package com.ixvoza.android.ui.chatbot;

import com.ixvoza.android.pojo.chatbot.ChatBotOption;

import java.util.List;

public interface ChatbotView {

    void showLoader();

    void hideLoader();

    boolean isLoaderShown();

    void setOptions(List<ChatBotOption> options);

    void setLastSeen(long visitTimestamp);

}
