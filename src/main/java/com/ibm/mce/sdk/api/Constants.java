package com.ibm.mce.sdk.api;

/**
 * Names shared by the SDK and the receivers of its broadcasts.
 */
public class Constants {

    public static class Feedback {

        /**
         * The FEEDBACK_KEY values of the com.ibm.mce.sdk.NOTIFIER broadcast.
         */
        public enum BroadcastAction {
            MESSAGE_RECEIVED,
            ILLEGAL_MESSAGE_RECEIVED,
            SDK_REGISTERED,
            SDK_REGISTRATION_CHANGED,
            DELIVERY_CHANNEL_REGISTERED,
            SDK_ERROR,
            SESSION_START,
            SESSION_END,
            NOTIFICATION_ACTION,
            ATTRIBUTES_OPERATION,
            SEND_EVENTS,
            LOCATION_UPDATE,
            GEOFENCE_ENTRY,
            GEOFENCE_EXIT,
            GEOFENCE_DWELL,
            IBEACON_ENTRY,
            IBEACON_EXIT,
            IBEACON_DWELL
        }
    }
}
