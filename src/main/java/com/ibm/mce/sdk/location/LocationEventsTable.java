/*
 * Creates the LocationEventsQueue table with an autoincrement id, required task text and optional
 * extra text, leaving any existing table as it is.
 */
package com.ibm.mce.sdk.location;

import android.database.sqlite.SQLiteDatabase;

public class LocationEventsTable {

	public LocationEventsTable() {
	}
	
	public void createTable(SQLiteDatabase db) {
		db.execSQL("create table if not exists LocationEventsQueue (" +
				"idcol integer primary key autoincrement" +
				" , " +"task text not null" +
				", " + "extra text" +
				" );");
	}

}
