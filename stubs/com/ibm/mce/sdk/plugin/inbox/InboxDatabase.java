/*
 * Stand-in for the inbox plugin of the MCE SDK (com.ibm.mce.sdk.plugin.inbox, not served by any
 * registry): the messages on the device, each as the server sent it with its read and deleted
 * flags.
 */
package com.ibm.mce.sdk.plugin.inbox;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class InboxDatabase extends SQLiteOpenHelper {

    InboxDatabase(Context context) {
        super(context.getApplicationContext(), "mceInbox.sqlite", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (id TEXT PRIMARY KEY, json TEXT NOT NULL, sendDate INTEGER,"
                + " read INTEGER NOT NULL DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds the message or replaces its content; its read and deleted flags stay.
     */
    void store(RichContent message, String json) {
        ContentValues values = new ContentValues();
        values.put("json", json);
        values.put("sendDate", message.getSendDate() == null ? 0 : message.getSendDate().getTime());
        SQLiteDatabase db = getWritableDatabase();
        if (db.update("messages", values, "id = ?", new String[] {message.getMessageId()}) == 0) {
            values.put("id", message.getMessageId());
            db.insert("messages", null, values);
        }
    }

    void delete(String id) {
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        getWritableDatabase().update("messages", values, "id = ?", new String[] {id});
    }
}
