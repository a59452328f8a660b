package com.ibm.mce.sdk.api.broadcast;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.ibm.mce.sdk.api.attribute.AttributesOperation;
import com.ibm.mce.sdk.api.event.Event;
import com.ibm.mce.sdk.api.notification.NotificationDetails;
import com.ibm.mce.sdk.location.Location2;

import java.util.Date;
import java.util.List;

/** Interface used by receivers of broadcasts from the SDK.
  */
public interface EventBroadcastHandler {

    /**
     * Interface fields are implicitly public static final, so every implementor inherits this
     * constant.
     */
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5725E28, 5725S01, 5725I03\n\u05b2\u00a9 Copyright Example Corp. 2015, ${YEAR}.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Event Types
     */
    public static enum LocationEventType {
        /**
         * The declaration order fixes ordinal(): enter is 0, exit is 1, dwell is 2. Reordering
         * changes those values.
         */
        enter,
        /**
         * Names are lowercase, so name() and valueOf() use exactly these spellings.
         */
        exit,
        /**
         * dwell is the last of the three values passed as eventType to onLocationEvent.
         */
        dwell
    }

    /**
     * This is the type argument of onLocationEvent. geofence has ordinal 0 and ibeacon has ordinal
     * 1.
     */
    public static enum LocationType {
        /**
         * Lowercase names mean valueOf() accepts only "geofence" and "ibeacon" in exactly this
         * case.
         */
        geofence,
        ibeacon
    }

    /**
     * Callback to be invoked when the SDK completes a batch of Event operations.
     *
     * @param context context (activity or service)
     * @param events Event objects that were processed
     */
    void onEventsSend(Context context, List<Event> events);

    /**
     * Callback to be invoked when the SDK has completed a batch of Attributes operations.
     *
     * @param context context (activity or service)
     * @param opt AttributesOperation object that was processed
     */
    void onAttributesOperation(Context context, AttributesOperation opt);

    /*************************************************
     * Lifecycle event callbacks
     *************************************************/

    /**
     * Callback to be invoked when the SDK registers the application with the MCE server.
     *
     * @param context context (activity or service)
     */
    void onSdkRegistered(Context context);

    /**
     * Callback to be invoked when there's a change of state/registration after the MCE server was registered.
     *
     * @param context context (activity or service)
     */
    void onSdkRegistrationChanged(Context context);

    /**
     * Callback upon successful registration with the delivery channel for Push Notifications.
     *
     * @param context context (activity or service)
     */
    void onDeliveryChannelRegistered(Context context);

    /**
     * Callback to be invoked when an intent broadcast is received that is not an MCE related intent.
     *
     * @param context context (activity or service)
     * @param intent The non MCE intent.
     */
    void onNonMceBroadcast(Context context, Intent intent);

    /**
     * Callback to be invoked when an intent broadcast is received that is not expected.
     *
     * @param context context (activity or service)
     * @param intent The illegal notification intent.
     */
    void onIllegalNotification(Context context, Intent intent);


    /*************************************************
     * Messaging and Notifications event callbacks
     *************************************************/

    /**
     * Callback to be invoked when the SDK receives a message.
     *
     * @param context context (activity or service)
     * @param notificationDetails NotificationDetails object for the message. 
     * @param extras Extras of the message.
     */
    void onMessage(Context context, NotificationDetails notificationDetails, Bundle extras);

    /**
     * Callback to be invoked when a user responds to a notification.
     *
     * @param context context (activity or service)
     * @param timestamp Date and time the action occurred.
     * @param notificationId Notification ID for the notification to which the user responded.
     * @param messageId Message ID for the notification to which the user responded.
     * @param payLoad Payload of the notification to which the user responded.
     */
    void onNotificationAction(Context context, 
                              Date timestamp, String notificationId, 
                              String messageId, String payLoad);


    /*************************************************
     * Messaging error notification callbacks
     *************************************************/

    /**
     * Callback to be invoked when a Messaging-related failure occurs on the device.
     *
     * @param context context (activity or service)
     * @param error String representing the reported error
     */
    void onC2dmError(Context context, String error);

    /*************************************************
     * Session event callbacks
     *************************************************/

    /**
     * Callback to be invoked when the SDK detects the start of a session.
     *
     * @param context context (activity or service)
     * @param timestamp Date object representing the date and time when this session started.
     */
    void onSessionStart(Context context, Date timestamp);

    /**
     * Callback to be invoked when the SDK detects the end of a session.
     *
     * @param context context (activity or service)
     * @param timestamp Date object representing the date and time when this session ended.
     * @param sessionLength Session length.
     */
    void onSessionEnd(Context context, Date timestamp, long sessionLength);


    /*************************************************
     * Location event callbacks
     *************************************************/

    /**
     * Callback to be invoked when the SDK receives an update about the current location.
     *
     * @param context context (activity or service)
     * @param location Location object indicating the device's latest geographical location.
     */
    void onLocationUpdate(Context context, Location location);

    /**
     * Callback to be invoked when the SDK receives a location event.
     *
     * @param context context (activity or service)
     * @param location The location the event refers to.
     * @param type geofence or beacon
     * @param eventType enter, exit or dwell
     */
    void onLocationEvent(Context context, Location2 location, LocationType type, LocationEventType eventType);
}
