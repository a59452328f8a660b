/*
 * Keeps a queue of task rows behind a content provider URI, treating the row with the smallest
 * idcol as the head. add inserts a row with task and extra columns, and peek reads the head row
 * into a Task. removeHead deletes the row chosen by the same min(idcol) subquery, so peek and
 * removeHead both target the current head.
 */
package com.ibm.mce.sdk.queue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ibm.mce.sdk.util.Logger;

public abstract class ProviderTaskQueue implements TaskQueue {
	private Context context;
	private Uri uri;
	/**
	 * Used only inside the min(idcol) subquery, so it must name the table that the URI reads from.
	 */
	private String table;
	
	public ProviderTaskQueue(Context context, Uri uri, String table) {
		this.context = context;
		this.uri = uri;
		this.table = table;
	}

	@Override
	public int size() {
		ContentResolver contentResolver = context.getContentResolver();
		// Only the row count is used, and a null cursor counts as an empty queue.
		Cursor cursor = contentResolver.query(uri, new String[] { "idcol" }, null, null, null);
		if (cursor != null) {
			int count = cursor.getCount();
			cursor.close();
			return count;
		}
		return 0;
	}

	@Override
	public void add(String task, String extra) {
		Logger.logDebug("TasksQueue", "Added for " + getClass().getName() + ": " + task + " [" + extra + "]");
		ContentValues values = new ContentValues();
		values.put("task", task);
		values.put("extra", extra);
		ContentResolver contentResolver = context.getContentResolver();
		contentResolver.insert(uri, values);
	}

	@Override
	public Task peek() {
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(uri,
				new String[] { "idcol", "task", "extra" },
				" idcol = (select min(idcol) FROM " + table + ")",
				null, null);
		if (cursor != null) {
			// An empty cursor gives a null Task, and a null cursor also returns null below.
			Task task = Task.fromCursor(cursor);
			Logger.logDebug("TasksQueue", "Loaded for " + getClass().getName() + ": " + task);
			cursor.close();
			return task;
		}

		return null;
	}

	@Override
	public void removeHead() {
		ContentResolver contentResolver = context.getContentResolver();
		contentResolver.delete(uri,
				" idcol = (select min(idcol) FROM " + table + ")",
				null);
		Logger.logDebug("TasksQueue", "Remove head for " + getClass().getName());
	}
}
