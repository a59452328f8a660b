package com.ixvoza.android.components.inbox;

import android.content.Context;

import com.ibm.mce.sdk.api.OperationCallback;
import com.ibm.mce.sdk.plugin.inbox.InboxMessagesClient;
import com.ibm.mce.sdk.plugin.inbox.RichContent;
import com.ibm.mce.sdk.plugin.inbox.InboxQuery;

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
     * Walks every entry once and counts those not read; returns 0 when there are
     * none. The cursor is closed after the loop.
     */
    public int countUnread() {
        int count = 0;
        InboxQuery.MessagesCursor cursor = InboxQuery.create(context).getMessages();
        while (cursor.moveToNext()) {
            RichContent message = cursor.getRichContent();
            if (!message.isRead()) {
                ++count;
            }
        }
        cursor.close();
        return count;
    }

    public void loadMessages(OperationCallback<List<RichContent>> callback) {
        InboxMessagesClient.syncInbox(context, callback);
    }

    public void deleteMessage(RichContent message) {
        // Uses the application context, while loadMessages passes the stored context as given.
        InboxMessagesClient.deleteMessage(context.getApplicationContext(), message);
    }

    public RichContent getMessage(String id) {
        return InboxMessagesClient.getInboxMessage(context.getApplicationContext(), id);
    }
}
