/*
 * Flushes stored events on a wakeful alarm. schedule sets an inexact repeating alarm on elapsed
 * time, using the interval from SessionPreferences. Each alarm calls
 * ExecutorEventsClient.sendAllEvents, which sends all stored rows through
 * EventsManager.sendStoredEvents.
 */
package com.ibm.mce.sdk.events;

import static com.ibm.mce.sdk.util.Logger.logDebug;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.ibm.mce.sdk.SessionPreferences;
import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.service.WakefulAlarmListener;

import java.util.Map;

public class EventsAlarmListener extends WakefulAlarmListener {
    private static final String TAG = "EventsIntentService";

    public EventsAlarmListener() {
        super(EventsAlarmListener.class.getName());
    }


    @Override
    public void schedule(Context context, AlarmManager mgr, PendingIntent intent, boolean setNextRetry) {
        long interval = SessionPreferences.getInterval(context);
        // The first trigger is due at once and later ones follow every interval;
        // ELAPSED_REALTIME_WAKEUP wakes the device for them.
        mgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), interval, intent);
        logDebug(TAG, "Events service was scheduled with interval " + interval);
    }

    @Override
    public void onAlarm(Context context, Map<String, String> extras) {
        logDebug(TAG, "Events wakeful trigger was called");
        ExecutorEventsClient eventsClient = (ExecutorEventsClient) MceSdk.getEventsClient(true);
        // Runs the send on the calling thread and waits for it to finish.
        ExecutorEventsClient.sendAllEvents(getApplicationContext());
    }

    @Override
    public long getMaxAge(Context context) {
        // Reports the same interval that schedule uses.
        return SessionPreferences.getInterval(context);
    }
}
