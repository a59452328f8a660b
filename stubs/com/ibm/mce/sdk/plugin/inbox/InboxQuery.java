/*
 * Stand-in for the inbox plugin of the MCE SDK (com.ibm.mce.sdk.plugin.inbox, not served by any
 * registry): the messages on the device, oldest first, for a screen that lists them.
 */
package com.ibm.mce.sdk.plugin.inbox;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InboxQuery {

    private final InboxDatabase database;
    private final List<Cursor> cursors = new ArrayList<Cursor>();

    private InboxQuery(Context context) {
        database = new InboxDatabase(context);
    }

    public static InboxQuery create(Context context) {
        return new InboxQuery(context);
    }

    /**
     * The messages that are not deleted.
     */
    public MessagesCursor getMessages() {
        MessagesCursor cursor = new MessagesCursor(database.getReadableDatabase().query("messages",
                new String[] {"json", "read"}, "deleted = 0", null, null, null, "sendDate"));
        cursors.add(cursor);
        return cursor;
    }

    public void deleteMessage(RichContent message) {
        database.delete(message.getMessageId());
    }

    /**
     * Closes the cursors this query gave out.
     */
    public void closeCursors() {
        for (Cursor cursor : cursors) {
            cursor.close();
        }
        cursors.clear();
    }

    public void close() {
        database.close();
    }

    public static class MessagesCursor extends CursorWrapper {

        MessagesCursor(Cursor cursor) {
            super(cursor);
        }

        /**
         * The message at the cursor's position.
         */
        public RichContent getRichContent() {
            try {
                return new RichContent(new JSONObject(getString(0)), getInt(1) != 0);
            } catch (JSONException e) {
                throw new IllegalStateException("Stored inbox message is not JSON", e);
            }
        }
    }
}
