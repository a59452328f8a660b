package com.ixvoza.android.components.inbox;

import android.content.Context;

import com.ibm.mce.sdk.api.OperationCallback;
import com.ibm.mce.sdk.plugin.inbox.f;
import com.ibm.mce.sdk.plugin.inbox.j;
import com.ibm.mce.sdk.plugin.inbox.k;

import java.util.List;

/**
 * Manager class for managing in-app messages
 * in Inbox.
 */

public class InboxManager {

    private Context context;

    public InboxManager(Context context) {
        this.context = context;
    }

    /**
     * Walks every entry once and counts those whose h() returns false; returns 0 when there are
     * none. The cursor is closed after the loop.
     */
    public int countUnread() {
        int count = 0;
        k.a_2 cursor = k.a(context).a();
        while (cursor.moveToNext()) {
            j message = cursor.a();
            if (!message.h()) {
                ++count;
            }
        }
        cursor.close();
        return count;
    }

    public void loadMessages(OperationCallback<List<j>> callback) {
        f.a(context, callback);
    }

    public void deleteMessage(j message) {
        // Uses the application context, while loadMessages passes the stored context as given.
        f.a(context.getApplicationContext(), message);
    }

    public j getMessage(String id) {
        return f.e(context.getApplicationContext(), id);
    }
}
