package com.lorrovia.sdk.ubform.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrovia.sdk.ubform.net.PendingFeedback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The queue of feedback not yet submitted, kept in the app's preferences so that it outlives the
 * process until FeedbackSubmitService gets each item to the server.
 */
public class PendingFeedbackStore {

    private final SharedPreferences preferences;

    private PendingFeedbackStore(Context context) {
        preferences = context.getSharedPreferences("ubform_pending", Context.MODE_PRIVATE);
    }

    public static PendingFeedbackStore from(Context context) {
        return new PendingFeedbackStore(context);
    }

    /**
     * All pending items.
     */
    public List<PendingFeedback> getAll() {
        List<PendingFeedback> items = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            items.add(new PendingFeedback(entry.getKey(), String.valueOf(entry.getValue())));
        }
        return items;
    }

    /**
     * Queues an item; an item with the same id is replaced.
     */
    public void add(PendingFeedback item) {
        preferences.edit().putString(item.getId(), item.getPayload()).apply();
    }

    /**
     * Removes the item with this id.
     */
    public void remove(String id) {
        preferences.edit().remove(id).apply();
    }
}
