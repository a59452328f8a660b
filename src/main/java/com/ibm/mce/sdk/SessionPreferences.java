package com.ibm.mce.sdk;

import android.content.Context;

import com.ibm.mce.sdk.api.MceApplication;

import java.util.Date;

/**
 * Stored session state (start, end, pause and resume times), the session and events settings, the
 * first-launch flag and the state of the file log.
 */
public class SessionPreferences extends Endpoint {

    private static final long DEFAULT_SESSION_DURATION = 20 * 60 * 1000L;
    private static final long DEFAULT_EVENTS_INTERVAL = 5 * 60 * 1000L;

    private static Date getDate(Context context, String key) {
        long time = getLong(context, key, -1L);
        return time < 0 ? null : new Date(time);
    }

    private static void setDate(Context context, String key, Date date) {
        setLong(context, key, date == null ? -1L : date.getTime());
    }

    public static boolean isFirstLaunch(Context context) {
        return getBoolean(context, "firstLaunch", true);
    }

    public static void setFirstLaunch(Context context, boolean firstLaunch) {
        setBoolean(context, "firstLaunch", firstLaunch);
    }

    public static boolean isSessionTrackingEnabled(Context context) {
        return getBoolean(context, "sessionTrackingEnabled", true);
    }

    public static void setSessionTrackingEnabled(Context context, boolean enabled) {
        setBoolean(context, "sessionTrackingEnabled", enabled);
    }

    /**
     * Sessions are on unless switched off in the stored settings.
     */
    public static boolean isSessionsEnabled(Context context) {
        return getBoolean(context, "sessionsEnabled", true);
    }

    /**
     * Set once the registration has started the session tracking.
     */
    public static void setSessionTrackingStarted(Context context, boolean started) {
        setBoolean(context, "sessionTrackingStarted", started);
    }

    /**
     * Sessions are counted once session tracking is enabled and started.
     */
    public static boolean isSessionActive(Context context) {
        return isSessionTrackingEnabled(context) && getBoolean(context, "sessionTrackingStarted", false);
    }

    /**
     * The session tracking alarm is needed on pause while session tracking is enabled.
     */
    public static boolean isServiceRequired(Context context) {
        return isSessionTrackingEnabled(context);
    }

    public static boolean isServiceActive(Context context) {
        return getBoolean(context, "sessionServiceActive", false);
    }

    public static void setServiceActive(Context context, boolean active) {
        setBoolean(context, "sessionServiceActive", active);
    }

    public static void setSessionDurationMillis(Context context, long duration) {
        setLong(context, "sessionDuration", duration);
    }

    public static long getDefaultMaxAge() {
        return DEFAULT_SESSION_DURATION;
    }

    /**
     * How long the app may stay in the background before its session ends.
     */
    public static long getMaxAge(Context context) {
        return getLong(context, "sessionDuration", DEFAULT_SESSION_DURATION);
    }

    public static Date getSessionStart(Context context) {
        return getDate(context, "sessionStart");
    }

    public static void setSessionStart(Context context, Date date) {
        setDate(context, "sessionStart", date);
    }

    public static void setSessionEnd(Context context, Date date) {
        setDate(context, "sessionEnd", date);
    }

    public static Date getPauseTime(Context context) {
        return getDate(context, "pauseTime");
    }

    public static void setPauseTime(Context context, Date date) {
        setDate(context, "pauseTime", date);
    }

    public static void setResumeTime(Context context, Date date) {
        setDate(context, "resumeTime", date);
    }

    /**
     * The time the app went to the background: the last pause, or the session start before the
     * first one.
     */
    public static Date getBackgroundSince(Context context) {
        return getPauseTime(context);
    }

    public static void setBackgroundSince(Context context, Date date) {
        setPauseTime(context, date);
    }

    public static boolean isAppInForeground(Context context) {
        return MceApplication.getCurrentForegroundActivity() != null;
    }

    public static long getNextServiceCheckTime(Context context) {
        return getLong(context, "nextServiceCheckTime", 0L);
    }

    public static void setNextServiceCheckTime(Context context, long time) {
        setLong(context, "nextServiceCheckTime", time);
    }

    /**
     * The period of the events alarm in ms.
     */
    public static long getInterval(Context context) {
        return getLong(context, "eventsInterval", DEFAULT_EVENTS_INTERVAL);
    }

    public static void setEventsTimeInterval(Context context, long interval) {
        setLong(context, "eventsInterval", interval);
    }

    public static String getLogFolder(Context context) {
        return getString(context, "logFolder", null);
    }

    public static void setLogFolder(Context context, String folder) {
        setString(context, "logFolder", folder);
    }

    public static int getLogFileIndex(Context context) {
        return getInt(context, "logFileIndex", -1);
    }

    public static void setLogFileIndex(Context context, int index) {
        setInt(context, "logFileIndex", index);
    }

    public static long getLogRotationTime(Context context) {
        return getLong(context, "logRotationTime", 0L);
    }

    public static void setLogRotationTime(Context context, long time) {
        setLong(context, "logRotationTime", time);
    }
}
