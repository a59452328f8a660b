/*
 * Holds one queue row of id, task and extra, read from a cursor.
 */
package com.ibm.mce.sdk.queue;

import android.database.Cursor;

public class Task {
	private int id;
	private String task;
	private String extra;

	public Task(int id, String task, String extra) {
		this.id = id;
		this.task = task;
		this.extra = extra;
	}

	/**
	 * Reads only the first row, with column 0 as the id, column 1 as the task and column 2 as the
	 * extra; an empty cursor gives null.
	 */
	public static Task fromCursor(Cursor cursor) {
		if (cursor.moveToFirst()) {
			return new Task(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
		} else {
			return null;
		}
	}
	
	public String getTask() {
		return task;
	}

	public String getExtra() {
		return extra;
	}

	@Override
	public String toString() {
		return " id: " + id + " ,name: " + task + " ,extra: " + extra;
	}
}
