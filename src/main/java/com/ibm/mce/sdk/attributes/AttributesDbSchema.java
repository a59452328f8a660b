/*
 * Creates and upgrades the SQLite table behind the attributes task queue. Each row holds an
 * autoincrement id, a required task text and an optional extra text.
 */
package com.ibm.mce.sdk.attributes;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class AttributesDbSchema {

    public AttributesDbSchema() { }

    public void createTable(SQLiteDatabase database) {
        // The "if not exists" clause lets this run again without failing when the table is already
        // there.
        String tableQuery = "create table if not exists MCEAttributesQueue (idcol integer primary key autoincrement , task text not null, extra text );";

        database.execSQL(tableQuery);
    }

    public void upgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.w("Log", "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Any version change drops the table, so all queued tasks are lost, and then createTable
        // rebuilds it empty.
        database.execSQL("DROP TABLE IF EXISTS MCEAttributesQueue");
        createTable(database);
    }

}
