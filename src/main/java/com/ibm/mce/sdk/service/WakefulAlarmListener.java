/*
 * Joins the alarm listener contract to the wakeful service. enqueue starts this same class as a
 * service, passing the extras under a wake lock. The service then hands those extras to onAlarm
 * together with the application context.
 */
package com.ibm.mce.sdk.service;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public abstract class WakefulAlarmListener extends WakefulIntentService implements AlarmListener
{
    public WakefulAlarmListener(String name)
    {
        super(name);
    }

    public abstract void onAlarm(Context context, Map<String, String> extras);

    @Override
    protected void handleIntent(Intent intent, Map<String, String> extras)
    {
        onAlarm(getApplicationContext(), extras);
    }

    @Override
    public void enqueue(Context context, Map<String, String> extras)
    {
        WakefulIntentService.enqueueWithExtras(context, getClass(), extras);
    }
}
