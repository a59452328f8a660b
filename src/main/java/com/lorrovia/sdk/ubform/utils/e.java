package com.lorrovia.sdk.ubform.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrovia.sdk.ubform.net.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The queue of feedback not yet submitted, kept in the app's preferences so that it outlives the
 * process until FeedbackSubmitService gets each item to the server.
 */
public class e {

    private final SharedPreferences preferences;

    private e(Context context) {
        preferences = context.getSharedPreferences("ubform_pending", Context.MODE_PRIVATE);
    }

    public static e a(Context context) {
        return new e(context);
    }

    /**
     * All pending items.
     */
    public List<a_2> a() {
        List<a_2> items = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            items.add(new a_2(entry.getKey(), String.valueOf(entry.getValue())));
        }
        return items;
    }

    /**
     * Queues an item; an item with the same id is replaced.
     */
    public void a(a_2 item) {
        preferences.edit().putString(item.a(), item.b()).apply();
    }

    /**
     * Removes the item with this id.
     */
    public void a(String id) {
        preferences.edit().remove(id).apply();
    }
}
