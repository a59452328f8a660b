/*
 * Callback contract through which ChatPresenter reports chat progress: connection setup,
 * availability, chat info and event batches, agent typing, slot counts, errors, and polling
 * failures and recovery.
 */
package com.ixvoza.android.components.chat;

import com.ixvoza.android.pojo.chat.AgentTyping;
import com.ixvoza.android.pojo.chat.EventsResponse;
import com.ixvoza.android.pojo.chat.InfoResponse;

public interface ChatListener {
    void onChatEnded();

    void onRetry(int retry);

    void onAgentTyping(AgentTyping appTyping);

    void onEvents(EventsResponse response);

    void onInfo(InfoResponse infoResponse);

    void onError(CharSequence error);

    void onAgentAvailability(boolean available);

    void onConnecting();

    void onNotAvailable();

    void onPollFailed();
}
