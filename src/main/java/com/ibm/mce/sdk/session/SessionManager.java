/*
 * Tracks app sessions through timestamps kept in session preferences. getSessionState works out
 * whether the current session has ended. startSession and endSession update the stored start,
 * background and end times. Each transition records an application event and broadcasts feedback
 * carrying its time, and ending a session can start the next one straight away.
 */
package com.ibm.mce.sdk.session;

import android.content.Context;
import android.os.Bundle;

import com.ibm.mce.sdk.SessionPreferences;
import com.ibm.mce.sdk.api.Constants;
import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.api.attribute.NumberAttribute;
import com.ibm.mce.sdk.api.event.ApplicationEvent;
import com.ibm.mce.sdk.events.EventsManager;
import com.ibm.mce.sdk.registration.FeedbackBroadcaster;
import com.ibm.mce.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SessionManager
{
    /**
     * Returns the stored start, plus an end that marks when the session is considered over, or
     * null while it continues; with no stored start, both are null. If the app is in the
     * foreground after a background period, the end is the background time only when that period
     * exceeded the maximum age. With 1,800,000 ms as the maximum, 40 minutes away gives an end and
     * 10 minutes gives null. If the app is not in the foreground, the end is the stored background
     * time, or now when none is stored.
     */
    public static SessionState getSessionState(Context context)
    {
        Date sessionStart = SessionPreferences.getSessionStart(context);
        Date backgroundSince = null;

        if (sessionStart != null)
        {
            Logger.logDebug("SessionManager", "Found session start: " + sessionStart);

            backgroundSince = SessionPreferences.getBackgroundSince(context);
            if (backgroundSince != null)
            {
                Logger.logDebug("SessionManager", "App in background since: " + backgroundSince);

                if (SessionPreferences.isAppInForeground(context))
                {
                    long durationMs = (new Date()).getTime() - backgroundSince.getTime();

                    if (durationMs > SessionPreferences.getMaxAge(context))
                    {
                        Logger.logDebug("SessionManager", "Session timed out");
                    }
                    else
                    {
                        backgroundSince = null;
                    }
                }
            }
            else if (!SessionPreferences.isAppInForeground(context))
            {
                backgroundSince = new Date();
            }
        }

        return new SessionState(sessionStart, backgroundSince);
    }

    private static List<Attribute> buildSessionAttributes(SessionState state)
    {
        List<Attribute> sessionAttributes = new ArrayList<Attribute>(1);
        long sessionLength = state.getSessionLengthMinutes();
        sessionAttributes.add(new NumberAttribute("sessionLength", sessionLength));
        Logger.logDebug("SessionManager", "Session length: " + sessionLength + " minutes"
                + " [" + (state.getSessionEnd().getTime() - state.getSessionStart().getTime()) + " ms]");

        return sessionAttributes;
    }

    private static void sendSessionEndedEvent(Context context, SessionState state)
    {
        EventsManager.recordEvent(context, new ApplicationEvent("sessionEnded", state.getSessionEnd(),
                buildSessionAttributes(state)), false);
    }

    public static void endSession(Context context, SessionState state, Date restartDate)
    {
        Logger.logDebug("SessionManager", "Ending current session [" + state.getSessionStart() + " - " + state.getSessionEnd() + "]");

        // Clears all three stored times before sending the event, so a later getSessionState sees
        // no session. The state passed in must hold both a start and an end, because the event and
        // the broadcast use both.
        SessionPreferences.setSessionEnd(context, null);
        SessionPreferences.setSessionStart(context, null);
        SessionPreferences.setBackgroundSince(context, null);

        sendSessionEndedEvent(context, state);

        Bundle data = new Bundle();
        // Session length is sent in seconds: a start at 0 ms and an end at 1,530,000 ms give 1530.
        data.putLong("com.ibm.mce.sdk.EVENT_TIME", state.getSessionEnd().getTime());
        // In seconds, as MceBroadcastReceiver.onSessionEnd takes it.
        data.putLong("com.ibm.mce.sdk.SESSION_LENGTH", (state.getSessionEnd().getTime() - state.getSessionStart().getTime()) / 1000);

        FeedbackBroadcaster.broadcast(context, Constants.Feedback.BroadcastAction.SESSION_END, data, null);

        // A non-null restart date starts the next session right after the end has been reported.
        if (restartDate != null)
        {
            Logger.logDebug("SessionManager", "Starting a new session at " + restartDate + " after ending last session");
            startSession(context, restartDate);
        }
    }

    public static void startSession(Context context, Date sessionDate)
    {
        Logger.logDebug("SessionManager", "Starting new session at: " + sessionDate);

        SessionPreferences.setSessionStart(context, sessionDate);
        // Setting the background time to the start gives getSessionState a reference point from
        // the first moment of the session.
        SessionPreferences.setBackgroundSince(context, sessionDate);
        SessionPreferences.setSessionEnd(context, null);

        sendSessionStartedEvent(context, sessionDate);

        Bundle data = new Bundle();
        data.putLong("com.ibm.mce.sdk.EVENT_TIME", sessionDate.getTime());

        FeedbackBroadcaster.broadcast(context, Constants.Feedback.BroadcastAction.SESSION_START, data, null);
    }

    private static void sendSessionStartedEvent(Context context, Date sessionDate)
    {
        EventsManager.recordEvent(context, new ApplicationEvent("sessionStarted", sessionDate, null), false);
    }

    public static class SessionState
    {
        private Date sessionStart;
        private Date sessionEnd;

        public SessionState(Date sessionStart, Date sessionEnd)
        {
            this.sessionStart = sessionStart;
            this.sessionEnd = sessionEnd;
        }

        public Date getSessionStart()
        {
            return sessionStart;
        }

        public Date getSessionEnd()
        {
            return sessionEnd;
        }

        public long getSessionLengthMinutes()
        {
            // Whole minutes: the long division truncates before rounding, so 150,000 ms gives 2.
            return Math.round((getSessionEnd().getTime() - getSessionStart().getTime()) / 60000L);
        }
    }
}
