/*
 * Holds the SQL for the events table that queues events until they are sent. An upgrade drops the
 * table and creates it again, losing every queued row.
 */
package com.ibm.mce.sdk.events;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class EventsTable {

    public void createTable(SQLiteDatabase db) {
        // AUTOINCREMENT keeps idcol growing and never reuses a value, which the "idcol <= ?"
        // delete in EventsDataAccess depends on.
        db.execSQL("create table if not exists " + "events" + " ("
                + "idcol"
                + " integer primary key autoincrement, "
                + "type" + " text not null, "
                + "name" + " text not null, "
                + "timestamp" + " text not null, "
                + "attributes" + " text not null, "
                + "attribution" + " text, "
                + "mailingId" + " text "
                + ");");
    }

    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("Log",
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Dropping the table discards every event that was not yet sent.
        db.execSQL("DROP TABLE IF EXISTS " + "events");
        createTable(db);
    }
}
