/*
 * Alarm-driven check that ends a timed-out session. The alarm is set one minute past the session's
 * maximum age. When it fires, the current state is computed, and the session is ended if it has
 * both a start and an end. After that the service marks itself inactive.
 */
package com.ibm.mce.sdk.session;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.ibm.mce.sdk.SessionPreferences;
import com.ibm.mce.sdk.service.WakefulAlarmListener;
import com.ibm.mce.sdk.util.Logger;

import java.util.Calendar;
import java.util.Map;

public class SessionTrackingIntentService extends WakefulAlarmListener
{
    /**
     * Read once at construction from the default, not from the per-context value used in schedule;
     * the scheduler compares it with the time since the last alarm.
     */
    private final long maxAgeMillis = SessionPreferences.getDefaultMaxAge();

    public SessionTrackingIntentService()
    {
        super(SessionTrackingIntentService.class.getName());
    }

    @Override
    public void schedule(Context context, AlarmManager alarmManager, PendingIntent alarmIntent, boolean force)
    {
        final Calendar cal = Calendar.getInstance();
        // For example, a 30-minute maximum age sets the alarm 31 minutes from now; RTC does not
        // wake a sleeping device, so the alarm may fire late.
        cal.setTimeInMillis(System.currentTimeMillis() + SessionPreferences.getMaxAge(context) + (1000 * 60)); // Add an extra minute
        alarmManager.set(AlarmManager.RTC, cal.getTimeInMillis(), alarmIntent);
        Logger.logDebug("SessionTrackingIntentService", "Session tracking service was scheduled with the date " + cal.getTime());
    }

    @Override
    public void onAlarm(Context context, Map<String, String> extras)
    {
        synchronized (context)
        {
            SessionManager.SessionState state = SessionManager.getSessionState(context);

            Logger.logDebug("SessionTrackingIntentService", "Session tracking alarm was called. Session state " +
                    "[" + state.getSessionStart() + " - " + state.getSessionEnd() + "]");

            if (state.getSessionStart() != null && state.getSessionEnd() != null)
            {
                Logger.logDebug("SessionTrackingIntentService", "Session timed out - ending session");
                SessionManager.endSession(context, state, null);
            }

            Logger.logDebug("SessionTrackingIntentService", "Session tracking service done - deactivating");
            SessionPreferences.setServiceActive(context, false);
        }
    }

    @Override
    public long getMaxAge(Context context)
    {
        return this.maxAgeMillis;
    }
}
