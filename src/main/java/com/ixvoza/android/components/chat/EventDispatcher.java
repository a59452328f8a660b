/*
 * Runs a repeating poll timer on the Handler's thread and turns polled event batches into
 * ChatStateListener callbacks. attach stores the listener and starts the timer, each tick calls
 * onTick and reschedules itself a second later, and detach clears the listener and stops the
 * timer. dispatchEvents sends line events to message callbacks and state events to state
 * callbacks, and an ended state stops the timer. A separate ended flag is set from message events
 * and cleared only by resetEnded.
 */
package com.ixvoza.android.components.chat;

import android.os.Handler;

import com.ixvoza.android.pojo.chat.Event;
import com.ixvoza.android.pojo.chat.EventsResponse;
import com.ixvoza.android.pojo.chat.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class EventDispatcher {

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("", Locale.US);
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the dispatcher, and every poll tick runs on that thread.
     */
    private final Handler handler = new Handler();
    private ChatStateListener listener;
    private boolean firstPoll;
    private boolean ended = false;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTick();
            }
            // Removing pending copies before reposting keeps at most one tick queued, even when
            // the task was also posted from attach or dispatchEvents.
            handler.removeCallbacks(pollTask);
            handler.postDelayed(this, 1000);
        }
    };

    public void attach(ChatStateListener listener) {
        this.listener = listener;
        handler.removeCallbacks(pollTask);
        handler.post(pollTask);
        firstPoll = true;
    }

    public void detach() {
        listener = null;
        handler.removeCallbacks(pollTask);
    }

    public void dispatchEvents(EventsResponse response) {
        // Only the first batch after attach adds an extra one-second post; when that tick runs, it
        // removes any other pending copy before reposting, so the tick rate does not double.
        if (firstPoll) {
            handler.postDelayed(pollTask, 1000);
            firstPoll = false;
        }
        if (response.events != null) {
            List<Event> events = response.events.event;
            if (events != null) {
                for (int i = 0; i < events.size(); i++) {
                    dispatchEvent(events.get(i));
                }
            }
        }
    }

    public boolean isEnded() {
        return ended;
    }

    public void resetEnded() {
        ended = false;
    }

    private void dispatchEvent(Event event) {
        // Types other than line and state, including url and a2a-transfer, produce no callback.
        switch (event.type) {
            case "line":
                handleMessage(event);
                break;
            case "state":
                handleState(event);
                break;
            case "url":
            case "a2a-transfer":
                break;
        }
    }

    private void handleMessage(Event event) {
        Message message;
        // Stays 0 when event.time cannot be parsed, and the message then carries 0 as its time.
        long date = 0;
        try {
            date = DATE_FORMAT.parse(event.time).getTime();
        } catch (ParseException ex) {
            Timber.d("Failed to parse the date, don't show any time in the UI: %S", ex.getMessage());
        }
        // markEnded runs before the listener is notified, so isEnded already reflects this message
        // inside onMessage.
        markEnded(event);
        message = new Message(event.id, date, event.source, event.by, event.systemMessageId, event.text);
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    private void handleState(Event event) {
        switch (event.state) {
            case "waiting":
                if (listener != null) {
                    listener.onWaiting();
                }
                break;
            case "chatting":
                if (listener != null) {
                    listener.onChatting();
                }
                break;
            case "ended":
                if (listener != null) {
                    listener.onEnded();
                }
                handler.removeCallbacks(pollTask);
                break;
        }
    }

    private void markEnded(Event event) {
        if (!ended && event.systemMessageId != null && event.systemMessageId.equals("3")) {
            ended = true;
        }
    }
}
