/*
 * Schedules a repeating daily alarm whose handler calls PhoneHomeManager.phoneHome.
 */
package com.ibm.mce.sdk.registration;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.ibm.mce.sdk.service.WakefulAlarmListener;

import java.util.Map;

/**
 * Asks the server once a day for the ids of this registration (phone home).
 */
public class PhoneHomeIntentService extends WakefulAlarmListener {

    public PhoneHomeIntentService() {
        super(PhoneHomeIntentService.class.getName());
    }

    @Override
    public void schedule(Context context, AlarmManager alarmManager, PendingIntent alarmIntent, boolean force) {
        // The first alarm fires one day after scheduling and then about daily, since the system
        // may batch inexact alarms. The force flag is ignored.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    @Override
    public void onAlarm(Context context, Map<String, String> extras) {
        PhoneHomeManager.phoneHome(context);
    }

    @Override
    public long getMaxAge(Context context) {
        // Matches the repeat interval of the alarm set in schedule.
        return AlarmManager.INTERVAL_DAY;
    }
}
