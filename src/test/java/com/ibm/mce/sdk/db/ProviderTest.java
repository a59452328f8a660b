/*
 * Checks the SDK content provider on its own: an event row is inserted, read back and deleted
 * through the content resolver, and a path the provider does not serve is refused. It also checks
 * that the registration task queue returns tasks first in, first out, with their extra data, and
 * that peek gives null once the queue is empty.
 */
package com.ibm.mce.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ibm.mce.sdk.queue.TaskQueue;
import com.ibm.mce.sdk.registration.RegistrationQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the provider alone, without the SDK start that queues its own tasks
public class ProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void providerKeepsTheSdkTablesBehindItsAuthority() {
        // The factory builds the events table URI under the provider's authority for this
        // application.
        Uri events = new Provider.UriFactory(RuntimeEnvironment.getApplication()).getEventsUri();
        ContentValues values = new ContentValues();
        values.put("type", "custom");
        values.put("name", "billViewed");
        values.put("timestamp", "2024-03-01T09:00:00.000+0100");
        values.put("attributes", "[]");

        // The returned URI ends with the new row id, 1, because each test starts with an empty
        // database.
        assertEquals("content://com.ixvoza.android.MCE_PROVIDER/events/1", resolver.insert(events, values).toString());
        Cursor cursor = resolver.query(events, new String[] {"name"}, null, null, null);
        cursor.moveToFirst();
        assertEquals("billViewed", cursor.getString(0));
        cursor.close();
        // A null selection deletes every row; the count is 1 because only the inserted row exists.
        assertEquals(1, resolver.delete(events, null, null));
    }

    @Test(expected = UnsupportedOperationException.class)
    public void unknownPathsAreRefused() {
        // A URI for a single event id is not a path the provider serves for queries, so the test
        // expects an exception.
        resolver.query(Uri.parse("content://com.ixvoza.android.MCE_PROVIDER/events/1"), null, null, null, null);
    }

    @Test
    public void taskQueueGivesTasksInTheOrderTheyWereAdded() {
        // RegistrationQueue is used here as a concrete TaskQueue.
        TaskQueue queue = new RegistrationQueue(RuntimeEnvironment.getApplication());
        queue.add("first", null);
        queue.add("second", "{\"type\":\"TIMEZONE_UPDATE\"}");

        // peek returns the head without removing it; removeHead drops it so the next task can be
        // seen.
        assertEquals("first", queue.peek().getTask());
        queue.removeHead();
        assertEquals("{\"type\":\"TIMEZONE_UPDATE\"}", queue.peek().getExtra());
        queue.removeHead();
        // With both tasks removed, peek gives null instead of throwing.
        assertNull(queue.peek());
    }
}
