/*
 * Puts a single wakeup alarm five minutes ahead on the elapsed-realtime clock through
 * PersistentAlarmScheduler. When it fires, onAlarm cancels that alarm and then calls
 * ensureAlive(true) on a new scheduler.
 */
package com.ibm.mce.sdk.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.ibm.mce.sdk.service.PersistentAlarmScheduler;
import com.ibm.mce.sdk.service.WakefulAlarmListener;
import com.ibm.mce.sdk.util.Logger;

import java.util.Map;

/**
 * The retry alarm: after a failure of the SDK's stored work it fires once, a few minutes later,
 * and schedules every alarm the SDK keeps again.
 */
public class AlarmHelper extends WakefulAlarmListener {

    /**
     * 5 * 60 * 1000 = 300000 ms; schedule uses it as the delay and getMaxAge returns the same
     * value.
     */
    private static final long RETRY_DELAY = 5 * 60 * 1000L;

    public AlarmHelper() {
        // Every instance passes the same class name, so the instances made in scheduleRetry,
        // cancelAlarm and onAlarm all give the scheduler one name.
        super(AlarmHelper.class.getName());
    }

    public static void scheduleRetry(Context context) {
        new PersistentAlarmScheduler(context).scheduleAlarm(new AlarmHelper(), false, false);
    }

    public static void cancelAlarm(Context context) {
        new PersistentAlarmScheduler(context).cancelAlarm(context, new AlarmHelper());
    }

    @Override
    public void schedule(Context context, AlarmManager alarmManager, PendingIntent alarmIntent, boolean force) {
        // set gives one firing, not a repeating one; ELAPSED_REALTIME_WAKEUP counts time since
        // boot, sleep included, so changes to the wall clock do not move it.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + RETRY_DELAY, alarmIntent);
    }

    @Override
    public void onAlarm(Context context, Map<String, String> extras) {
        Logger.logDebug("AlarmHelper", "Retry alarm: scheduling the kept alarms again");
        cancelAlarm(context);
        new PersistentAlarmScheduler(context).ensureAlive(true);
    }

    @Override
    public long getMaxAge(Context context) {
        return RETRY_DELAY;
    }
}
