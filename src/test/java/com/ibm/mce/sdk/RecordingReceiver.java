/*
 * Records every SDK broadcast callback as a short string in one shared list, so tests can wait for
 * callbacks that arrive on other threads. A test calls register() before the SDK work it watches,
 * then polls heard() with the exact string it expects. Each string starts with a fixed word and
 * adds the callback's main values, for example "message Your bill" or "attributes
 * updateUserAttributes".
 */
package com.ibm.mce.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;

import com.ibm.mce.sdk.api.MceBroadcastReceiver;
import com.ibm.mce.sdk.api.attribute.AttributesOperation;
import com.ibm.mce.sdk.api.event.Event;
import com.ibm.mce.sdk.api.notification.NotificationDetails;
import com.ibm.mce.sdk.location.Location2;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An app's receiver of the SDK's broadcasts: writes down each callback with its main values.
 */
public class RecordingReceiver extends MceBroadcastReceiver {

    /**
     * Written from the broadcast thread and read from the test thread, so a copy-on-write list is
     * used. Entries keep their arrival order and repeated callbacks are kept as separate entries.
     */
    public final List<String> calls = new CopyOnWriteArrayList<>();

    /**
     * Registers on the test application for the NOTIFIER action only, so intents with other
     * actions never reach this receiver.
     */
    public static RecordingReceiver register() {
        RecordingReceiver receiver = new RecordingReceiver();
        // Each call makes and registers a new receiver, so each test gets its own list.
        MceTestSupport.app().registerReceiver(receiver, new IntentFilter("com.ibm.mce.sdk.NOTIFIER"));
        return receiver;
    }

    /**
     * Matches a whole entry only: heard("message") is false when the list holds "message Your
     * bill".
     */
    public boolean heard(String call) {
        return calls.contains(call);
    }

    @Override
    public void onSdkRegistered(Context context) {
        calls.add("registered");
    }

    @Override
    public void onSdkRegistrationChanged(Context context) {
        calls.add("registrationChanged");
    }

    @Override
    public void onMessage(Context context, NotificationDetails notification, Bundle msgData) {
        calls.add("message " + notification.getSubject());
    }

    @Override
    public void onIllegalNotification(Context context, Intent intent) {
        calls.add("illegal " + intent.getAction());
    }

    @Override
    public void onC2dmError(Context context, String error) {
        calls.add("error " + error);
    }

    @Override
    public void onNotificationAction(Context context, Date when, String notificationId, String actionType, String actionString) {
        // The notification id is written as a number, which tests match with a pattern because its
        // value changes from run to run.
        calls.add("action " + notificationId + " " + actionType + " " + actionString);
    }

    @Override
    public void onEventsSend(Context context, List<Event> events) {
        // One entry per event, so a batch of two events adds two entries and an empty batch adds
        // none.
        for (Event event : events) {
            calls.add("event " + event.getType() + " " + event.getName());
        }
    }

    @Override
    public void onAttributesOperation(Context context, AttributesOperation op) {
        calls.add("attributes " + op.getType());
    }

    @Override
    public void onSessionStart(Context context, Date sessionStart) {
        calls.add("sessionStart");
    }

    @Override
    public void onSessionEnd(Context context, Date sessionEnd, long durationInSeconds) {
        calls.add("sessionEnd " + durationInSeconds);
    }

    @Override
    public void onDeliveryChannelRegistered(Context context) {
        calls.add("deliveryChannelRegistered");
    }

    @Override
    public void onLocationUpdate(Context context, Location location) {
        calls.add("location");
    }

    @Override
    public void onLocationEvent(Context context, Location2 location, LocationType locationType, LocationEventType eventType) {
        // The location type and event type are printed through their toString, giving entries such
        // as "ibeacon enter store-entrance" or "geofence exit station".
        calls.add(locationType + " " + eventType + " " + location.getLocationId());
    }

    @Override
    public void onNonMceBroadcast(Context context, Intent intent) {
        calls.add("other " + intent.getAction());
    }
}
