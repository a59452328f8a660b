/*
 * Opens the SDK's SQLite database and builds its tables by handing each table's SQL to that
 * table's own schema class. On first creation, onCreate builds the events, registration queue,
 * attributes and location event tables in that order. When the stored version differs from the one
 * passed to the helper, onUpgrade lets the events, registration and attributes schemas upgrade
 * themselves and then runs onCreate again.
 */
package com.ibm.mce.sdk.db;

import static com.ibm.mce.sdk.util.Logger.logDebug;
import static com.ibm.mce.sdk.util.Logger.logWarn;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ibm.mce.sdk.attributes.AttributesDbSchema;
import com.ibm.mce.sdk.events.EventsTable;
import com.ibm.mce.sdk.location.LocationEventsTable;
import com.ibm.mce.sdk.registration.RegistrationQueueSchema;

/**
 * Database adapter.
 */
public class DbAdapter {

    /**
     * Open and initialize database
     */
    public static class DbOpenHelper extends SQLiteOpenHelper {

        DbOpenHelper(Context context) {
            // "mce3x" is the database file name and 2 its schema version; raising the version
            // makes Android call onUpgrade on devices that already have the file. The null factory
            // gives the default cursors.
            super(context, "mce3x", null, 2);
        }

        /**
         * Create a mce database and tables
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Android calls this only when the database file does not exist yet, inside a
            // transaction it opens for the helper.
            logDebug("DbAdapter", "Creating database");
            EventsTable eventTable = new EventsTable();
            eventTable.createTable(db);
            RegistrationQueueSchema registrationQueue = new RegistrationQueueSchema();
            registrationQueue.createSchema(db);
            AttributesDbSchema attributesSchema = new AttributesDbSchema();
            attributesSchema.createTable(db);
            LocationEventsTable locationEventsTable = new LocationEventsTable();
            locationEventsTable.createTable(db);
        }

        /**
         * Upgrade the mce tables
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            logWarn("DbAdapter",
                    "Upgrading database from version " + oldVersion + " to "
                            + newVersion + ", which will destroy all old data");
            EventsTable eventTable = new EventsTable();
            eventTable.upgradeTable(db, oldVersion, newVersion);
            RegistrationQueueSchema registrationQueue = new RegistrationQueueSchema();
            registrationQueue.upgradeSchema(db, oldVersion, newVersion);
            AttributesDbSchema attributesSchema = new AttributesDbSchema();
            attributesSchema.upgrade(db, oldVersion, newVersion);
            // EventsTable.upgradeTable has already recreated the events table, so onCreate creates
            // it again; that second call does nothing because its SQL uses "create table if not
            // exists".
            onCreate(db);
        }
    }
}
