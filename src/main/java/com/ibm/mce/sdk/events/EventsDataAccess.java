package com.ibm.mce.sdk.events;

import static com.ibm.mce.sdk.util.Logger.logDebug;
import static com.ibm.mce.sdk.util.Logger.logError;
import static com.ibm.mce.sdk.util.Logger.logVerbose;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ibm.mce.sdk.alarm.AlarmHelper;
import com.ibm.mce.sdk.api.event.Event;
import com.ibm.mce.sdk.db.Provider;
import com.ibm.mce.sdk.util.DateUtils;
import com.ibm.mce.sdk.util.JsonBuilder;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Data access to manage the events table in the MCE tables
 */
public class EventsDataAccess {
    private Context context;

    /**
     * The events cursor point to MCE Provider
     */
    private final Uri eventsUri;

    /**
     * Constructor
     *
     * @param context the context
     */
    public EventsDataAccess(Context context) {
        this.context = context;
        Provider.UriFactory factory = new Provider.UriFactory(context);
        eventsUri = factory.getEventsUri();
    }

    /**
     * Convert an Event to a StoredEvent
     */
    public static EventsDataAccess.StoredEvent toStoredEvent(Event event) throws JSONException {
        // The format text is stored as is and later sent unchanged by
        // EventJson.storedEventToJson.
        String timestamp = DateUtils.format(event.getTimestamp());
        JSONArray attributes = JsonBuilder.attributesArray(event.getAttributes());
        // The events table declares attributes not null, so a null here makes the later insert
        // fail.
        String attributesJson = null;
        if (attributes != null) {
            attributesJson = attributes.toString();
        }
        return new EventsDataAccess.StoredEvent(event.getType(), event.getName(), timestamp, attributesJson, event.getAttribution(), event.getMailingId());
    }

    /**
     * Delete the given events, as read by getAllEvents, from db
     */
    public void deleteAllEvents(ArrayList<StoredEvent> events) throws IOException {
        try {
            logDebug("EventsDataAccess", "Removing all events from db");
            // Rows are read in idcol order, so this removes every row up to the last one read; an
            // event added meanwhile has a higher idcol and stays for the next send.
            context.getContentResolver().delete(eventsUri, "idcol <= ?", new String[] {events.get(events.size() - 1).id});
            logDebug("EventsDataAccess", "All events were removed successfully from db");
        } catch (Throwable t) {
            logError("EventsDataAccess", "Removing all events from db failed", t);
            // ensure next retry is being scheduled
            AlarmHelper.scheduleRetry(context);
            // Every failure, whatever its type, reaches callers as IOException.
            throw new IOException(t);
        }
    }

    /**
     * Adds an event to db
     *
     * @param event the event to add
     */
    public void addEvent(final Event event) throws IOException {
        try {
            EventsDataAccess.StoredEvent e = toStoredEvent(event);
            ContentValues values = new ContentValues();
            values.put("type", e.getType());
            values.put("name", e.getName());
            values.put("timestamp", e.getTimestamp());
            values.put("attributes", e.getAttributes());
            // attribution and mailingId are set only when present, so those nullable columns stay
            // NULL otherwise.
            if (e.getAttribution() != null) {
                values.put("attribution", e.getAttribution());
            }
            if (e.getMailingId() != null) {
                values.put("mailingId", e.getMailingId());
            }
            logDebug("EventsDataAccess", "Adding event to db: " + "type = " + event.getType() + ", name = " + event.getName() +
                    ", timestamp = " + e.getTimestamp() + ", attribution = " + event.getAttribution() +
                    ", mailingId = " + event.getMailingId() + " attributes json = " + e.getAttributes());
            // The provider throws SQLException when no row was written, and that lands in the
            // catch below.
            context.getContentResolver().insert(eventsUri, values);
            logDebug("EventsDataAccess", "Event added successfully to db");
        } catch (Throwable t) {
            logDebug("EventsDataAccess", "Event addition to db failed", t);
            // ensure next retry is being scheduled
            AlarmHelper.scheduleRetry(context);
            throw new IOException(t);
        }
    }

    /**
     * Gets all events form db
     *
     * @return an ArrayList of StoredEvent object instances, or null if the query returned no cursor.
     */
    public ArrayList<StoredEvent> getAllEvents() throws IOException {
        try {
            logDebug("EventsDataAccess", "Retrieving all events from db");
            // The column order fixes the indexes read below: 0 idcol, 1 type, 2 name, 3 timestamp,
            // 4 attributes, 5 attribution, 6 mailingId.
            final Cursor cursor = context.getContentResolver().query(eventsUri, new String[] {"idcol", "type", "name", "timestamp", "attributes", "attribution", "mailingId" }, null, null, null);
            // The provider returns no cursor when the database cannot be opened. That case falls
            // through to return null.
            if (null != cursor) {
                cursor.moveToFirst();
                ArrayList<StoredEvent> allEvents = new ArrayList<StoredEvent>();
                // An empty table gives an empty list, not null.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        StoredEvent e = new StoredEvent(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
                        // idcol, at index 0, tells deleteAllEvents which rows were read.
                        e.id = cursor.getString(0);
                        allEvents.add(e);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
                logDebug("EventsDataAccess", "All events were retrieved successfully from db: " + allEvents.size());
                return allEvents;
            }
        } catch (Throwable t) {
            logError("EventsDataAccess", "Retrieving all events from db failed", t);
            // ensure next retry is being scheduled
            AlarmHelper.scheduleRetry(context);
            throw new IOException(t);
        }
        return null;
    }

    /**
     * Class to represent an event object
     */
    public static class StoredEvent {

        protected String type;
        protected String name;
        protected String timestamp;
        protected String attributes;
        protected String attribution;
        protected String mailingId;
        /**
         * The row's idcol; null for an event that was not read from db.
         */
        String id;

        /**
         * Private, so instances come only from toStoredEvent or from database rows. All fields
         * hold text exactly as stored.
         */
        private StoredEvent(String type, String name, String timestamp, String attributes, String attribution, String mailingId) {
            logVerbose("EventsDataAccess", "new DB event created: type: " + type + ", name: " + name +
                    ", attribution: " + attribution + ", mailingId: " + mailingId);
            this.type = type;
            this.name = name;
            this.timestamp = timestamp;
            this.attributes = attributes;
            this.attribution = attribution;
            this.mailingId = mailingId;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getAttributes() {
            return attributes;
        }

        public String getAttribution() {
            return attribution;
        }

        public String getMailingId() {
            return mailingId;
        }
    }
}
