/*
 * Sends events to the server in two ways. recordEvent writes an event to the database and, when
 * now is true, calls sendStoredEvents. sendStoredEvents reads every stored row, wraps the rows as
 * {"events":[...]}, posts them, and deletes the read rows only when the post succeeds.
 * sendSingleEvent converts one Event in memory and posts it without touching the database or
 * broadcasting. postEvents won't send until the registration has both a user id and a channel id.
 */
package com.ibm.mce.sdk.events;

import static com.ibm.mce.sdk.util.Logger.logDebug;
import static com.ibm.mce.sdk.util.Logger.logError;
import static com.ibm.mce.sdk.util.Logger.logEvent;
import static com.ibm.mce.sdk.util.Logger.logInfo;

import android.content.Context;
import android.os.Bundle;

import com.ibm.mce.sdk.api.Constants;
import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.OperationResult;
import com.ibm.mce.sdk.api.event.Event;
import com.ibm.mce.sdk.api.registration.RegistrationDetails;
import com.ibm.mce.sdk.events.EventsDataAccess.StoredEvent;
import com.ibm.mce.sdk.registration.FeedbackBroadcaster;
import com.ibm.mce.sdk.util.HttpHelper;
import com.ibm.mce.sdk.util.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsManager {


    /**
     * Tries to send all stored events
     *
     * @param context
     * @return the operation result
     */
    public static OperationResult sendStoredEvents(Context context) {
        try {
            logDebug("EventsManager", "Trying to send all events");
            EventsDataAccess eventsDataAccess = new EventsDataAccess(context);
            ArrayList<StoredEvent> events = eventsDataAccess.getAllEvents();
            //check if we have no events to send
            if (events == null || events.size() <= 0) {
                logDebug("EventsManager", "No events to send.");
                return new OperationResult(true, -1, null, null);
            }
            logDebug("EventsManager", "Found events: " + events.size());
            OperationResult result;
            try {
                JSONObject json = buildEventsJson(events);
                try {
                    // true makes postEvents broadcast the sent events after a successful post.
                    result = postEvents(context, json, true);
                    if (result.isSuccess()) {
                        // the events were sent, remove them from db
                        eventsDataAccess.deleteAllEvents(events);
                        return result;
                    } else {
                        logError("EventsManager", "Failed to send all events");
                        return result;
                    }
                } catch (IOException e) {
                    logError("EventsManager", "Error while trying to send all events", e);
                    logEvent(Logger.MceEvent.MCE_SEND_EVENTS, "failed");
                    // -1 marks a result that has no HTTP status.
                    return new OperationResult(false, -1, e.getMessage(), e);
                }
            } catch (JSONException e) {
                logError("EventsManager", "error in events Json", e);
                return new OperationResult(false, -1, e.getMessage(), e);
            } catch (ParseException e) {
                logError("EventsManager", "error in events parsing", e);
                return new OperationResult(false, -1, e.getMessage(), e);
            }
        } catch (IOException e) {
            // Reached when getAllEvents fails; getAllEvents has already scheduled a retry before
            // throwing.
            return new OperationResult(false, -1, e.getMessage(), e);
        }
    }

    /**
     * Exceptions from conversion or posting are not caught here; ExecutorEventsClient.sendEvent
     * turns them into onFailure.
     */
    public static OperationResult sendSingleEvent(Context context, Event event) throws Exception {
        logDebug("EventsManager", "Adding event: " + event.getType());
        ArrayList<StoredEvent> events = new ArrayList<StoredEvent>();
        StoredEvent e = EventsDataAccess.toStoredEvent(event);
        events.add(e);
        JSONObject jsonObject = buildEventsJson(events);
        // false: single events are not broadcast.
        OperationResult result = postEvents(context, jsonObject, false);
        return result;
    }

    /**
     * Add events to store to send later
     *
     * @param context
     * @param event
     * @param now
     */
    public static OperationResult recordEvent(Context context, Event event, boolean now) {
        try {
            logDebug("EventsManager", "Adding " + event.getType() + " event with name = " + event.getName());
            EventsDataAccess eventsDataAccess = new EventsDataAccess(context);

            // record the event
            eventsDataAccess.addEvent(event);

            // With now false, success only means the event was stored.
            return (now) ? EventsManager.sendStoredEvents(context) : new OperationResult(true, -1, null, null);
        } catch (IOException e) {
            // addEvent has already scheduled a retry before throwing.
            return new OperationResult(false, -1, e.getMessage(), e);
        }
    }


    /**
     * Post events to the server *
     *
     * @param context
     * @param events  Json events array
     * @return the result of the post
     * @throws IOException
     */
    private static OperationResult postEvents(Context context, JSONObject events, boolean broadcastResults) throws IOException {
        RegistrationDetails registrationDetails = MceSdk.getRegistrationClient().getRegistrationDetails(context);
        // Both ids are path segments of the events URL, so nothing is sent until registration has
        // set them.
        if (registrationDetails.getChannelId() != null && registrationDetails.getUserId() != null) {
            logInfo("EventsManager", "Sending the following events json: " + events.toString());
            HttpHelper.ServerResponse serverResponse = HttpHelper.httpPost(EventsEndpoint.urlBuilder.getEventsUrl(context), events.toString());
            // Success is status 202 or 204, or a body equal to "SUCCESS" in any case. For example,
            // 200 with body "success" succeeds, while 200 with any other body fails.
            if (serverResponse.getStatusCode() == HttpURLConnection.HTTP_ACCEPTED || serverResponse.getStatusCode() == HttpURLConnection.HTTP_NO_CONTENT || serverResponse.getBody().equalsIgnoreCase("SUCCESS")) {
                logInfo("EventsManager", "events sent successfully");
                if(broadcastResults == true) {
                    try {
                        Bundle extras = new Bundle();
                        // Receivers get the sent events array as JSON text under this key.
                        extras.putString("com.ibm.mce.sdk.EVENTS", events.getJSONArray("events").toString());
                        FeedbackBroadcaster.broadcast(context, Constants.Feedback.BroadcastAction.SEND_EVENTS, extras, null);
                    } catch (Exception e) {
                        logError("EventsManager", "Failed to broadcast send events event", e);
                        // A broadcast failure is only logged. The server accepted the post, so the
                        // result is still a success and sendStoredEvents removes the rows.
                        return new OperationResult(true, serverResponse.getStatusCode(), serverResponse.getMessage(), null);
                    }
                }
                return new OperationResult(true, serverResponse.getStatusCode(), serverResponse.getMessage(), null);
            } else {
                return new OperationResult(false, serverResponse.getStatusCode(), serverResponse.getMessage(), null);
            }
        } else {
            logInfo("EventsManager", "Device not registered - not sending the following events json: " + events.toString());
            // Stored events stay in the database, to go out on a later send once registration
            // completes.
            return new OperationResult(false, -1, "Not Registered", null);
        }
    }

    /**
     * Build json string for an events array
     *
     * @param events an ArrayList of the events
     * @return the events json
     * @throws JSONException    if there is error in the json structure
     * @throws ParseException   if there is error in the
     */
    private static JSONObject buildEventsJson(ArrayList<StoredEvent> events) throws JSONException, ParseException {
        // Wraps the array as {"events":[...]}, the body postEvents sends.
        JSONObject eventsJson = new JSONObject();
        JSONArray eventsArray = EventJson.storedEventsToJsonArray(events);
        eventsJson.put("events", eventsArray);
        return eventsJson;
    }
}
