/*
 * Alarm listener whose work is gated by shouldRun: on each alarm it reports the outcome to the
 * queue returned by getQueue, calling onSuccess when shouldRun is true and onFailure otherwise.
 */
package com.ibm.mce.sdk.service;

import android.content.Context;

import com.ibm.mce.sdk.queue.TaskQueueManager;

import java.util.Map;

public abstract class QueueAlarmListener extends WakefulAlarmListener
{
    public QueueAlarmListener(String alarmListenerClassName)
    {
        super(alarmListenerClassName);
    }

    public abstract boolean shouldRun(Context context, Map<String, String> extras);

    public abstract void onFinish(Context context);

    public abstract TaskQueueManager getQueue(Context context);

    public abstract void prepare(Context context);

    @Override
    public void onAlarm(Context context, Map<String, String> extras)
    {
        if (shouldRun(context, extras))
            getQueue(context).onSuccess();
        else
            getQueue(context).onFailure();
    }
}
