/*
 * Contract for alarm handlers: schedule arms the alarm, getMaxAge gives the minimum rescheduling
 * gap in milliseconds, and enqueue handles a fired alarm.
 */
package com.ibm.mce.sdk.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import java.util.Map;

public interface AlarmListener
{
    void schedule(Context context, AlarmManager alarmManager, PendingIntent alarmIntent, boolean force);

    long getMaxAge(Context context);

    void enqueue(Context context, Map<String, String> extras);
}
