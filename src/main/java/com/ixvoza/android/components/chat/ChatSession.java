/*
 * Drives one support chat: it sends user actions such as starting the chat, sending text, typing
 * state, ending the chat or asking for a transcript to ChatPresenter, and it turns presenter and
 * EventDispatcher callbacks into ChatView updates and a state string of "none", "waiting" or
 * "chatting". startListening registers the session with both the presenter and the dispatcher.
 * detachView stops both, and unsubscribe stops both only when no view is attached. Received
 * messages are kept in memory so repeats can be skipped by id and the history redrawn on restore.
 * Two flags stop a system message from being stored more than once and the unavailability error
 * from repeating.
 */
package com.ixvoza.android.components.chat;

import android.content.Context;
import android.text.SpannedString;
import android.text.TextUtils;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.chat.AgentTyping;
import com.ixvoza.android.pojo.chat.EventsResponse;
import com.ixvoza.android.pojo.chat.InfoResponse;
import com.ixvoza.android.pojo.chat.Message;
import com.ixvoza.android.pojo.chat.request.ChatRequest;
import com.ixvoza.android.pojo.chat.request.ChatRequestObject;
import com.ixvoza.android.pojo.chat.request.NameValue;
import com.ixvoza.android.pojo.chat.request.SendEvent;
import com.ixvoza.android.pojo.chat.request.SendEventObject;
import com.ixvoza.android.pojo.chat.request.TranscriptRequest;
import com.ixvoza.android.pojo.chat.request.VisitorTyping;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class ChatSession implements ChatListener, ChatStateListener {

    /**
     * Maps image file names to the text that replaceEmoji puts in place of any <img> tag whose
     * markup contains that name. The map is built once and shared by all sessions, and an encoding
     * failure keeps the entries added before it.
     */
    private static HashMap<String, String> emojiImages = new HashMap<String, String>() {{
        try {
        put("wink.png", new String(new byte[]{}, "UTF-8"));
            put("thumbs_up.png", new String(new byte[]{}, "UTF-8"));
            put("thumbs_down.png", new String(new byte[]{}, "UTF-8"));
            put("happy.png", new String(new byte[]{}, "UTF-8"));
            put("very_happy.png", new String(new byte[]{}, "UTF-8"));
            put("confused.png", new String(new byte[]{}, "UTF-8"));
            put("surprised.png", new String(new byte[]{}, "UTF-8"));
            put("apathetic.png", new String(new byte[]{}, "UTF-8"));
            put("tongue.png", new String(new byte[]{}, "UTF-8"));
            put("", new String(new byte[]{}, "UTF-8"));
            put("", new String(new byte[]{}, "UTF-8"));
            put("angry.png", new String(new byte[]{}, "UTF-8"));
        } catch (UnsupportedEncodingException ex) {
        }
    }};

    private final EventDispatcher eventDispatcher;
    protected final ChatPresenter client;

    /**
     * Holds "none", "waiting" or "chatting". attachView, subscribe and onTick act only when it is
     * not "none", and restoreState switches on it.
     */
    private String state = "none";

    private VFDestination destination;
    private String name;

    /**
     * Holds the received messages in arrival order, plus system messages added by
     * showSystemMessage. isDuplicate scans this list, and restoreState redraws it in the
     * "chatting" state.
     */
    private List<Message> messages;

    private ChatView view;
    /**
     * Set by subscribe and cleared by unsubscribe. It gets each newly stored message, alongside
     * the view.
     */
    private SubscriberFunction subscriber;

    //true once a system message is shown; reset when a message is received or sent
    private boolean systemMessageShown;
    //flag showing that current service error condition (not available) was already shown to the user
    private boolean unavailableNotified;

    /**
     * Set by onConnecting and cleared by endChat or by a reported unavailability. While it is set,
     * restoreState in the "none" state rechecks availability instead of starting a fresh session.
     */
    private boolean connecting;
    /**
     * Holds the last status passed to onRetry, or 0 after onNotAvailable. checkAvailability treats
     * any value above 0 as the service being available.
     */
    private int serviceStatus;


    @Inject
    LocalizationManager messageLookup;
    @Inject
    AnalyticsTracker analyticsTracker;
    @Inject
    BillingCustomerStore billingManager;

    public ChatSession(ChatPresenter client, EventDispatcher eventDispatcher) {
        AppComponentHolder.getComponent().inject(this);
        this.client = client;
        this.eventDispatcher = eventDispatcher;
        this.messages = new ArrayList<>();
    }

    /**
     * Re-registers the listeners when a chat is already waiting or chatting; in "none" nothing
     * listens until restoreState runs.
     */
    public void attachView(ChatView view) {
        this.view = view;
        if (state.equals("waiting") || state.equals("chatting")) {
            startListening();
        }
    }

    /**
     * A screen other than the chat gets the incoming messages while subscribed; the chat keeps
     * listening meanwhile.
     */
    public void subscribe(SubscriberFunction subscriber) {
        this.subscriber = subscriber;
        if (state.equals("waiting") || state.equals("chatting")) {
            startListening();
        }
    }

    /**
     * Stops polling only when no chat view is left; with a view attached, events keep flowing to
     * it.
     */
    public void unsubscribe() {
        subscriber = null;
        if (view == null) {
            client.stop();
            eventDispatcher.detach();
        }
    }

    /**
     * Stops the presenter and detaches the dispatcher whether or not a subscriber is still set.
     */
    public void detachView() {
        this.view = null;
        client.stop();
        eventDispatcher.detach();
    }

    /**
     * Clears both notification flags so that errors can be shown again, then resumes the current
     * state. In "none" with no connection pending, it starts a fresh session: it clears the
     * messages, listens, resets the dispatcher's ended flag and asks the presenter for an account.
     */
    public void restoreState() {
        systemMessageShown = false;
        unavailableNotified = false;
        switch (state) {
            case "waiting":
                onWaiting();
                break;
            case "chatting":
                // Redraws the stored history before switching the view to chatting.
                showMessages();
                onChatting();
                break;
            default:
                if (connecting) {
                    checkAvailability();
                } else {
                    messages = new ArrayList<>();
                    startListening();
                    eventDispatcher.resetEnded();
                    client.requestAccount();
                }
        }
    }

    /**
     * Registers this session for both presenter and dispatcher callbacks. It runs again on each
     * attach or subscribe while a chat is active.
     */
    private void startListening() {
        client.attach(this);
        eventDispatcher.attach(this);
    }

    public void startChat(Context context, String name, String phoneNumber, String identifier) {
        ChatRequest chatRequest = buildChatRequest(context, name, phoneNumber, identifier);
        client.sendChatRequest(new ChatRequestObject(chatRequest));
    }

    /**
     * Adds the identifier as a custom variable and two pre-chat lines from string resources: one
     * built from the name, the other from the phone number and its label.
     */
    private ChatRequest buildChatRequest(Context context, String name, String phoneNumber, String identifier) {
        ChatRequest chatRequest = new ChatRequest(client.getSession());
        chatRequest.customVariables.customVariable.add(new NameValue("identifier", identifier));
        chatRequest.preChatLines.line.add(context.getString(R.string.pre_chat_line1, name));
        chatRequest.preChatLines.line.add(context.getString(R.string.pre_chat_line2, phoneNumber, getPhoneNumberLabel(context)));
        return chatRequest;
    }

    /**
     * Uses the subscriber's label only when the active customer has exactly one subscriber; with
     * zero or several, it falls back to the unknown-number string.
     */
    private String getPhoneNumberLabel(Context context) {
        return billingManager.getActiveCustomer().subscribers.size() == 1 ?
                billingManager.getActiveCustomer().subscribers.get(0).label :
                context.getString(R.string.chat_unknown_phonenumber);
    }

    public void sendTypingState(boolean typing) {
        VisitorTyping visitorTyping = typing ? new VisitorTyping("typing") : new VisitorTyping("not-typing");
        client.sendVisitorTyping(visitorTyping);
    }

    public void sendMessage(String text) {
        SendEventObject eventObject = new SendEventObject(SendEvent.getNormalMessage(text));
        client.sendMessage(eventObject);

        //reset flag indicating there is a system message shown
        systemMessageShown = false;
    }

    /**
     * Sends the ended event only while waiting or chatting. In every case it returns to "none",
     * clears connecting and starts a new empty message list.
     */
    public void endChat() {
        if (state.equals("waiting") || state.equals("chatting")) {
            SendEventObject eventObject = new SendEventObject(SendEvent.getEndedMessage());
            client.sendMessage(eventObject);
            messages.clear();
        }
        state = "none";
        connecting = false;
        messages = new ArrayList<>();
    }

    public void requestTranscript(String email) {
        TranscriptRequest transcriptRequest = new TranscriptRequest(email);
        client.sendTranscript(transcriptRequest);
    }

    /**
     * Returns false when no dispatcher is set; otherwise it reports the dispatcher's ended flag,
     * which restoreState resets.
     */
    public boolean isSessionEnded() {
        return eventDispatcher != null && eventDispatcher.isEnded();
    }

    @Override
    public void onConnecting() {
        connecting = true;
    }

    @Override
    public void onChatEnded() {
        // Id -1 marks a locally built system message; it is shown but not stored in messages.
        Message message = new Message(-1, System.currentTimeMillis(), "system", null, null,
                messageLookup.getHtml("general.error_message.chat.establishing_connection"));
        if (view != null) {
            view.showMessage(message);
        }
    }

    @Override
    public void onRetry(int status) {
        // Stores the status for checkAvailability. For example, status 1 shows the service as
        // available and clears the notified flag.
        serviceStatus = status;
        checkAvailability();
    }
    
    @Override
    public void onEvents(EventsResponse response) {
        eventDispatcher.dispatchEvents(response);
    }

    @Override
    public void onMessage(Message message) {
        // Drops a message whose id is already stored or that is a plain system message. Any other
        // message gets its emoji tags replaced, is stored, and goes to the view and the subscriber
        // when they are present.
        if (!isDuplicate(message) && !isSystemMessage(message)) {
            replaceEmoji(message);
            messages.add(message);
            if (view != null) {
                view.showMessage(message);
            }
            if (subscriber != null) {
                subscriber.onMessage(message);
            }
            systemMessageShown = false;
        }
    }

    private boolean isSystemMessage(Message message) {
        // A system message counts as plain only when its system id is null or "0"; one with any
        // other id, such as "5", is kept and shown.
        return message.source.equals("system") && (message.systemMessageId == null || message.systemMessageId.equals("0"));
    }

    private void replaceEmoji(Message message) {
        if (message.text != null) {
            for (String emoji : emojiImages.keySet()) {
                // Replaces each <img ...> tag whose attributes contain the file name with the
                // mapped text.
                message.text = message.text.replaceAll("<img\\b[^<>]*?(" + emoji + ")[^<>]*>", emojiImages.get(emoji));
            }
        }
    }

    /**
     * Scans all stored messages and stops at the first one with the same id.
     */
    private boolean isDuplicate(Message message) {
        boolean duplicate = false;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).id == message.id) {
                duplicate = true;
                break;
            }
        }
        return duplicate;
    }

    @Override
    public void onWaiting() {
        state = "waiting";
        if (view != null) {
            view.showWaiting();
        }
    }

    @Override
    public void onChatting() {
        state = "chatting";
        if (view != null) {
            view.showChatting();
        }
    }

    @Override
    public void onEnded() {
        state = "none";
        messages.clear();
        if (view != null) {
            view.showEnded();
        }
    }

    @Override
    public void onTick() {
        // Asks for the next events only while waiting or chatting, so ticks in "none" do nothing.
        if (!"none".equals(state)) {
            client.loadNextEvents();
        }
    }

    @Override
    public void onInfo(InfoResponse response) {

    }

    @Override
    public void onAgentTyping(AgentTyping agentTyping) {
        handleAgentTyping(agentTyping);
    }

    private void handleAgentTyping(AgentTyping agentTyping) {
        // Ignores a null or empty typing state, and any value other than "typing", "not-typing" or
        // "unknown".
        if (!TextUtils.isEmpty(agentTyping.agentTyping)) {
            switch (agentTyping.agentTyping) {
                case "typing":
                    notifyTyping(true);
                    break;
                case "not-typing":
                case "unknown":
                    notifyTyping(false);
                    break;
            }
        }
    }

    private void notifyTyping(boolean typing) {
        if (view != null) {
            view.showTyping(typing);
        }
    }

    private void showMessages() {
        if (view != null) {
            view.showMessages(messages);
        }
    }

    @Override
    public void onError(CharSequence errorMessage) {
        showSystemMessage(errorMessage);
    }

    @Override
    public void onNotAvailable() {
        // A status of zero marks the service as unavailable, so checkAvailability reports it at
        // most once until the flag is cleared.
        serviceStatus = 0;
        checkAvailability();
    }

    @Override
    public void onPollFailed() {
        String stringBody = messageLookup.getHtml("general.error_message.chat.connection_lost_paused").toString();
        // Id -2 marks a local message; it is shown together with the waiting state but not stored.
        Message message = new Message(-2, System.currentTimeMillis(), "system", null, null, stringBody);
        if (view != null) {
            view.showMessage(message);
            view.showWaiting();
        }
    }

    @Override
    public void onAgentAvailability(boolean available) {
        String stringBody = messageLookup.getHtml(available ? "general.error_message.chat.connection_lost" : "general.error_message.chat.connection_returned").toString();
        // Also a local message with id -2: it is shown but not stored, and the view is then
        // returned to the chatting state.
        final Message message = new Message(-2, System.currentTimeMillis(), "system", null, null, stringBody);
        if (view != null) {
            view.showMessage(message);
            view.showChatting();
        }
    }

    /**
     * Stores the message only for the first error since the last sent or received message; later
     * errors only update the system text. The flag is set only when a view shows the message.
     */
    private void showSystemMessage(CharSequence errorMessage) {
        Message message = new Message(-1, System.currentTimeMillis(), "system", null, null, errorMessage);
        //put the system message to the messages list only once
        if (systemMessageShown) {
            if (view != null){
                view.showSystemText(errorMessage);
            }
        } else {
            messages.add(message);
            if (view != null) {
                systemMessageShown = true;
                view.showMessage(message);
                view.showSystemText(errorMessage);
            }
        }

    }

    public VFDestination getDestination() {
        return destination;
    }

    public void setDestination(VFDestination destination) {
        this.destination = destination;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * With a positive status it reports the service as available. Otherwise, only on the first
     * call since the flag was cleared, it logs the analytics action and, if a view is attached,
     * shows the error, adds a system message, stops listening and returns to "none" with no
     * connection pending.
     */
    private void checkAvailability() {
        if (serviceStatus > 0) {
            unavailableNotified = false;
            if (view != null) {
                view.showServiceAvailable();
            }
        } else {
            if (!unavailableNotified) {
                unavailableNotified = true;
                analyticsTracker.trackAction("support:no_chat_service", new Kvp[0]);

                if (view != null) {
                    view.showConnectionError();
                    // Must run before detachView, because detachView clears the view that
                    // showSystemMessage draws into.
                    showSystemMessage(SpannedString.valueOf(messageLookup.getString("general.error_message.chat.availability_failed")));
                    detachView();
                    connecting = false;
                    state = "none";
                }
            }
        }
    }
}
