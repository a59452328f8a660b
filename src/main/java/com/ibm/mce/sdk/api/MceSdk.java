package com.ibm.mce.sdk.api;

import android.content.Context;

import com.ibm.mce.sdk.SessionPreferences;
import com.ibm.mce.sdk.api.attribute.AttributesClient;
import com.ibm.mce.sdk.api.attribute.QueuedAttributesClient;
import com.ibm.mce.sdk.api.event.EventsClient;
import com.ibm.mce.sdk.api.event.QueueEventsClient;
import com.ibm.mce.sdk.api.notification.NotificationsClient;
import com.ibm.mce.sdk.api.registration.RegistrationClient;
import com.ibm.mce.sdk.attributes.QueuedAttributesClientImpl;
import com.ibm.mce.sdk.attributes.AttributesClientImpl;
import com.ibm.mce.sdk.events.EventsClientImpl;
import com.ibm.mce.sdk.events.ExecutorEventsClient;
import com.ibm.mce.sdk.notification.NotificationsClientImpl;
import com.ibm.mce.sdk.registration.RegistrationClientImpl;
import com.ibm.mce.sdk.session.SessionManager;
import com.ibm.mce.sdk.session.SessionTrackingIntentService;
import com.ibm.mce.sdk.util.DirectExecutor;
import com.ibm.mce.sdk.util.Logger;
import com.ibm.mce.sdk.service.PersistentAlarmScheduler;

import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The main SDK API  class. MCE Registration, and client API access is provided through this class.
 */
public final class MceSdk {

    private static final String SDK_VERSION_NAME = "3.6.5.0";

    /** The TAG used for log messages from the SDK */
    private static final String TAG = "MCE";

    /** Private instance of API implementation */
    private final static Executor LIFECYCLE_EVENTS_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * The single-thread executor above runs every onResume and onPause task and is also handed to
     * the registration client. That work therefore never overlaps and runs in the order it was
     * submitted.
     */
    private final static RegistrationClient REGISTRATION_CLIENT = new RegistrationClientImpl(LIFECYCLE_EVENTS_EXECUTOR);
    /**
     * The queued clients, events client, registration client and notifications client are created
     * once per process. Their getters always return these same instances.
     */
    private final static QueuedAttributesClient QUEUED_ATTRIBUTES_CLIENT = new QueuedAttributesClientImpl();
    private final static QueueEventsClient QUEUED_EVENTS_CLIENT = new EventsClientImpl();
    private final static NotificationsClient NOTIFICATIONS_CLIENT = new NotificationsClientImpl();

    /** no instantiation */
    private MceSdk() { /* hiding constructor */ };

    /**
     * Gets the SDK version.
     *
     * @return  SDK version number, as String.
     */
    public static String getSdkVerNumber() {
        return SDK_VERSION_NAME;
    }

    /**
     * Gets a reference to the QueuedAttributesClient instance, to perform Attributes operations that are queued.
     *
     * @return QueuedAttributesClient instance.
     */
    public static QueuedAttributesClient getQueuedAttributesClient() {
        return QUEUED_ATTRIBUTES_CLIENT;
    }

    /**
     * Gets a reference to the AttributesClient instance, to perform Attributes operations, with the callback running on the given executor.
     *
     * @param executor The Executor to be used to run the callbacks.
     * @return AttributesClient instance.
     */
    public static AttributesClient getAttributesClient(Executor executor) {
        // Each call builds a new client, and its callbacks run on the given executor.
        return new AttributesClientImpl(executor);
    }

    /**
     * Gets a reference to the AttributesClient instance, to perform Attributes operations, with the callback running on either the calling thread, or a different thread.
     *
     * @param callbackOnCallingThread Boolean indicates if the callback should run on the calling thread.
     * @return AttributesClient instance.
     */
    public static AttributesClient getAttributesClient(boolean callbackOnCallingThread) {
        // With true, a DirectExecutor makes callbacks run on the thread that triggered them. With
        // false, the default constructor chooses the callback thread.
        return callbackOnCallingThread ? new AttributesClientImpl(new DirectExecutor()) : new AttributesClientImpl();
    }

    /**
     * Gets a reference to the QueuedEventsClient instance, to perform Events operations that are queued.
     *
     * @return QueuedEventsClient instance.
     */
    public static QueueEventsClient getQueuedEventsClient() {
        return QUEUED_EVENTS_CLIENT;
    }

    /**
     * Gets a reference to the EventsClient instance, to perform Events operations, with the callback running on the given executor.
     *
     * @param executor The Executor to be used to run the callbacks.
     * @return EventsClient instance.
     */
    public static EventsClient getEventsClient(Executor executor) {
        return new ExecutorEventsClient(executor);
    }

    /**
     * Gets a reference to the EventsClient instance, to perform Events operations, with the callback running on either the calling thread, or a different thread.
     *
     * @param callbackOnCallingThread Boolean indicates if the callback should run on the calling thread.
     * @return EventsClient instance.
     */
    public static EventsClient getEventsClient(boolean callbackOnCallingThread) {
        // The flag is passed through unchanged. Unlike the attributes variant, each call here also
        // returns a new client.
        return new ExecutorEventsClient(callbackOnCallingThread);
    }

    /**
     * Gets a reference to the RegistrationClient instance, to perform Registration operations.
     *
     * @return RegistrationClient instance.
     */
    public static RegistrationClient getRegistrationClient() {
        return REGISTRATION_CLIENT;
    }

    /**
     * Gets a reference to the NotificationsClient instance, to perform Notification operations.
     *
     * @return NotificationsClient instance.
     */
    public static NotificationsClient getNotificationsClient() {
        return NOTIFICATIONS_CLIENT;
    }

    /**
     * Handles activity's onResume(), used for session tracking.
     *
     * @param context The Context (usually Activity)
     */
    public static void handleOnResume(final Context context) {
        // The work is queued, so this method returns before any session state changes. The context
        // is kept and used later on the lifecycle thread.
        LIFECYCLE_EVENTS_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Logger.logDebug(TAG, "SDK onResume");

                // The tracking service is stopped and its flag cleared before the session is
                // examined, so it is not left scheduled while the activity is in the foreground.
                if (SessionPreferences.isServiceActive(context)) {
                    // If the session tracking service is active it should be stopped.
                    // This means that the session has not ended and the Activity resumed.
                    Logger.logDebug(TAG, "Deactivating session tracking service");
                    new PersistentAlarmScheduler(context).cancelAlarm(context, new SessionTrackingIntentService());

                    // Turn off the active flag for session tracking.
                    SessionPreferences.setServiceActive(context, false);
                }

                // Get current sessionStart and sessionEnd.
                SessionManager.SessionState sessionState = SessionManager.getSessionState(context);

                // Check if a session was active when the activity paused.
                if (SessionPreferences.isSessionActive(context)) {
                    // The timeout is in milliseconds and is compared with the wall-clock gap
                    // between pause and resume.
                    long sessionTimeoutMs = SessionPreferences.getMaxAge(context);
                    Date onResumeTime = new Date();

                    Logger.logDebug(TAG, "Session state on resume: [" + sessionState.getSessionStart() + " - " + sessionState.getSessionEnd() + "]");

                    // Both start and end recorded means the timeout fired during the pause. Only a
                    // start recorded means the pause ended before the timeout, unless the gap
                    // shows otherwise.
                    if (sessionState.getSessionStart() != null) {
                        // The service has initiated the session.
                        if (sessionState.getSessionEnd() != null) {
                            // onPause timeout fired so the session has ended. End the current session and start a new one.
                            Logger.logDebug(TAG, "Ending the timed out session and starting a new one at " + onResumeTime);
                            SessionManager.endSession(context, sessionState, onResumeTime);
                        }
                        else {
                            // This is where we check for application crash. This scenario assumes that if the onPause timeout did not fire and
                            // the pause time is further away from the onResume time than the sessionTimeoutMs then the application crashed before
                            // the session ended and started, respectively.
                            Date pauseTime = SessionPreferences.getPauseTime(context);

                            // The comparison is strict, so a gap exactly equal to the timeout
                            // keeps the session. With a 300000 ms timeout, a pause at 10:00:00 and
                            // a resume at 10:06:00 give a gap of 360000 ms, which ends the
                            // session. A null pause time always keeps the session.
                            if (pauseTime != null && onResumeTime.getTime() - pauseTime.getTime() > sessionTimeoutMs) {
                                // Session ended due to application crash. End the current session using the pause time, and start a new one.
                                Logger.logDebug(TAG, "Application crash detected. Ending the timed out session and starting a new one at " + onResumeTime);
                                // The end is placed at pause time plus timeout, not at resume
                                // time. In the example above the old session ends at 10:05:00.
                                sessionState = new SessionManager.SessionState(pauseTime, new Date(pauseTime.getTime() + sessionTimeoutMs));
                                SessionManager.endSession(context, sessionState, onResumeTime);
                            }
                            else {
                                // The session is still valid so do nothing but update the resume time.
                                Logger.logDebug(TAG, "Keeping current session. New on resume time is: " + onResumeTime);
                                SessionPreferences.setResumeTime(context, onResumeTime);
                                // Clearing the pause time stops a later resume without a pause in
                                // between from running the crash check against an old pause.
                                SessionPreferences.setPauseTime(context, null);
                            }
                        }
                    }
                    else {
                        // No session start was recorded, so start a new session.
                        Logger.logDebug(TAG, "No session was detected. Starting a new session at: " + onResumeTime);
                        // The active flag was set but no start was recorded, so the session is
                        // counted from this resume.
                        SessionManager.startSession(context, onResumeTime);
                    }
                }
                else {
                    // No session was active during onPause. If there was a session in the shared prefs, we need to end it.
                    if (sessionState.getSessionStart() != null && sessionState.getSessionEnd() != null) {
                        // Only a session with both start and end recorded is closed here, with
                        // null passed in place of a resume time.
                        SessionManager.endSession(context, sessionState, null);
                    }
                }

                Logger.logDebug(TAG, "SDK onResume end");
            }
        });
    }

    /**
     * Handles activity's onPause(), used for session tracking.
     *
     * @param context The Context (usually Activity)
     */
    public static void handleOnPause(final Context context) {
        // Queued on the same thread as onResume, so a resume submitted after this pause always
        // sees the pause time written here.
        LIFECYCLE_EVENTS_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Logger.logDebug(TAG, "SDK onPause");

                // Check if a session is active. If it is, start the session tracking service.
                if (SessionPreferences.isSessionActive(context)) {
                    // Check if the service should be started.
                    if (SessionPreferences.isServiceRequired(context)) {
                        Logger.logDebug(TAG, "Activating session tracking service");
                        // The service is started only when a session is active and the service is
                        // required. That is also the only case in which onResume finds the flag
                        // set and stops it.
                        new PersistentAlarmScheduler(context).scheduleAlarm(new SessionTrackingIntentService(), true, true);

                        // Activate the service in shared prefs.
                        SessionPreferences.setServiceActive(context, true);
                    }

                    // Reset the resume time and set the last pause time.
                    Date pauseTime = new Date();
                    Logger.logDebug(TAG, "Recording parameters for session tracking on pause at: " + pauseTime);
                    SessionPreferences.setResumeTime(context, null);
                    // onResume reads this pause time for crash detection, and the cleared resume
                    // time marks the app as paused.
                    SessionPreferences.setPauseTime(context, pauseTime);
                }

                Logger.logDebug(TAG, "SDK onPause end");
            }
        });
    }

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5725E28, 5725S01, 5725I03\n\u05b2\u00a9 Copyright Example Corp. 2015, ${YEAR}.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
