/*
 * Converts events to and from JSON objects whose keys are the names of the EventJsonKey constants.
 * fromJson and fromJsonArray read JSON into Event objects and parse the timestamp text with
 * DateUtils. eventToJson formats an Event's Date itself, while storedEventToJson copies a
 * StoredEvent whose timestamp and attributes are already text. EventsManager builds its request
 * body through storedEventsToJsonArray.
 */
package com.ibm.mce.sdk.events;

import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.api.event.Event;
import com.ibm.mce.sdk.attributes.AttributeJsonConverter;
import com.ibm.mce.sdk.util.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventJson {

    /**
     * The constant names are the JSON keys, so renaming a constant changes the JSON format read
     * and written.
     */
    public enum EventJsonKey {
        type,
        name,
        attribution,
        mailingId,
        timestamp,
        attributes
    }

    public static Event fromJson(JSONObject jsonObject) throws JSONException, ParseException {
        // getString throws JSONException if type, name or timestamp is missing. optString returns
        // "" for a missing attribution or mailingId, so parsed events get empty strings there, not
        // null.
        String type = jsonObject.getString(EventJsonKey.type.name());
        String name = jsonObject.getString(EventJsonKey.name.name());
        // Text that DateUtils can't parse surfaces as the declared ParseException.
        Date timestamp = DateUtils.parse(jsonObject.getString(EventJsonKey.timestamp.name()));
        String attribution = jsonObject.optString(EventJsonKey.attribution.name());
        String mailingId = jsonObject.optString(EventJsonKey.mailingId.name());
        List<Attribute> attributes = AttributeJsonConverter.fromJsonArray(jsonObject.optJSONArray(EventJsonKey.attributes.name()));
        return new Event(type, name, timestamp, attributes, attribution, mailingId);
    }

    public static List<Event> fromJsonArray(JSONArray jsonArray) throws JSONException, ParseException {
        // A null array gives null, while the two toJson array methods below return an empty
        // JSONArray for null input.
        if (jsonArray == null) {
            return null;
        }
        // The first element that fails to parse throws, and the whole list is dropped.
        List<Event> events = new ArrayList<Event>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            Event event = fromJson(jsonArray.getJSONObject(i));
            events.add(event);
        }
        return events;
    }

    /**
     * With no stored events this gives an empty array, so the request body would be {"events":[]}.
     */
    public static JSONArray storedEventsToJsonArray(List<EventsDataAccess.StoredEvent> storedEvents) throws JSONException, ParseException {
        if (storedEvents == null) {
            return new JSONArray();
        }
        JSONArray jsonArray = new JSONArray();
        for (EventsDataAccess.StoredEvent storedEvent : storedEvents) {
            JSONObject event = storedEventToJson(storedEvent);
            jsonArray.put(event);
        }
        return jsonArray;
    }
    public static JSONArray eventsToJsonArray(Event[] events) throws JSONException {
        if (events == null) {
            return new JSONArray();
        }

        JSONArray jsonArray = new JSONArray();
        for (Event event : events) {
            JSONObject jsonEvent = eventToJson(event);
            jsonArray.put(jsonEvent);
        }
        return jsonArray;
    }

    public static JSONObject eventToJson(Event event) throws JSONException {
        JSONObject jsonEvent = new JSONObject();
        jsonEvent.put(EventJsonKey.type.name(), event.getType());
        jsonEvent.put(EventJsonKey.name.name(), event.getName());
        // Uses the same DateUtils.format as EventsDataAccess.toStoredEvent, so direct and stored
        // events carry the same timestamp format.
        jsonEvent.put(EventJsonKey.timestamp.name(), DateUtils.format(event.getTimestamp()));
        // putOpt skips null values, so an event without attribution or mailingId leaves those keys
        // out of the object.
        jsonEvent.putOpt(EventJsonKey.attribution.name(), event.getAttribution());
        jsonEvent.putOpt(EventJsonKey.mailingId.name(), event.getMailingId());

        // The attributes key is always written, as [] when the event has no attributes.
        JSONArray jsonAttributes = new JSONArray();
        if (event.getAttributes() != null) {
            jsonAttributes = AttributeJsonConverter.toJsonArray(event.getAttributes());
        }
        jsonEvent.putOpt(EventJsonKey.attributes.name(), jsonAttributes);
        return jsonEvent;
    }

    public static JSONObject storedEventToJson(EventsDataAccess.StoredEvent storedEvent) throws JSONException, ParseException {
        JSONObject jsonEvent = new JSONObject();
        jsonEvent.put(EventJsonKey.type.name(), storedEvent.getType());
        jsonEvent.put(EventJsonKey.name.name(), storedEvent.getName());
        // The timestamp is already formatted text and is copied without parsing it again.
        jsonEvent.put(EventJsonKey.timestamp.name(), storedEvent.getTimestamp());
        jsonEvent.putOpt(EventJsonKey.attribution.name(), storedEvent.getAttribution());
        jsonEvent.putOpt(EventJsonKey.mailingId.name(), storedEvent.getMailingId());

        JSONArray jsonAttributes = new JSONArray();
        if (storedEvent.getAttributes() != null) {
            // Parses the stored attributes text back into an array; text that is not a JSON array
            // throws JSONException.
            jsonAttributes = new JSONArray(storedEvent.getAttributes());
        }
        jsonEvent.putOpt(EventJsonKey.attributes.name(), jsonAttributes);
        return jsonEvent;
    }
}
