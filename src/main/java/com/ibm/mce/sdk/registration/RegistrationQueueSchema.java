/*
 * Creates and upgrades the SQLite table of queued registration tasks; an upgrade drops the table
 * and recreates it whatever the versions, so pending tasks are lost.
 */
package com.ibm.mce.sdk.registration;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Schema of the table that holds the queue of pending sdk registration tasks.
 */
public class RegistrationQueueSchema {

	public void createSchema(SQLiteDatabase db) {
		// "if not exists" leaves an existing table and its rows untouched on repeated calls.
		String query = "create table if not exists RegistrationQueue (idcol integer primary key autoincrement , task text not null, extra text );";
		db.execSQL(query);
	}

	public void upgradeSchema(SQLiteDatabase db, int oldVn, int newVn) {
		Log.w("Log", "Upgrading database from version " + oldVn + " to " +
				newVn + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS " + "RegistrationQueue");
		createSchema(db);
	}
}
