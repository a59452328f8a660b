/*
 * Turns attribute changes into queued tasks and sends each one when the queue runs it. The static
 * enqueue methods encode a change as a map of strings (operation, channel flag, JSON body) and add
 * it to the attributes queue. shouldRun decodes that map and calls AttributesManager. A failure
 * count kept by AttributesBackOff sets the alarm delay: prepare adds one to it, onFinish resets
 * it, and schedule and getMaxAge read it.
 */
package com.ibm.mce.sdk.attributes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.ibm.mce.sdk.api.OperationResult;
import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.backoff.BackOffBase;
import com.ibm.mce.sdk.queue.TaskQueueManager;
import com.ibm.mce.sdk.service.QueueAlarmListener;
import com.ibm.mce.sdk.util.JsonBuilder;
import com.ibm.mce.sdk.util.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Sends the queued attribute changes to the server one at a time; a change the server does not
 * accept is tried again with a growing delay.
 */
public class AttributesQueueConsumer extends QueueAlarmListener {

    public AttributesQueueConsumer() {
        super(AttributesQueueConsumer.class.getName());
    }

    /**
     * Queues a set (PUT) or, with isUpdate, an update (POST) of the user's or the channel's
     * attributes.
     */
    public static void enqueueSetAttributes(Context context, List<Attribute> attributes, boolean isChannel, boolean isUpdate)
            throws JSONException {
        enqueue(context, isUpdate ? "update" : "set", isChannel, JsonBuilder.attributesObjectJson(attributes));
    }

    /**
     * The keys become JSON before anything is queued, so a JSONException leaves the queue
     * untouched.
     */
    public static void enqueueDeleteAttributes(Context context, List<String> keys, boolean isChannel) throws JSONException {
        enqueue(context, "delete", isChannel, JsonBuilder.keysObjectJson(keys));
    }

    /**
     * Every value is a string: the channel flag goes in as "true" or "false", and shouldRun reads
     * it back with Boolean.parseBoolean.
     */
    private static void enqueue(Context context, String operation, boolean isChannel, String body) {
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("operation", operation);
        extras.put("channel", String.valueOf(isChannel));
        extras.put("body", body);
        new AttributesQueue(context).addTask(new AttributesQueueConsumer(), extras);
    }

    /**
     * Its own storage key keeps this failure count apart from the registration queue's. The steps
     * are minutes, so four counted failures pick steps[3] = 2, a 120000 ms delay, and seven or
     * more stay at 20 minutes, 1200000 ms.
     */
    private static class AttributesBackOff extends BackOffBase {

        AttributesBackOff(Context context) {
            super(context);
        }

        @Override
        public long[] getBackOffSteps() {
            return new long[] {1L, 1L, 1L, 2L, 5L, 10L, 20L};
        }

        @Override
        public String getStorageKey() {
            return "AttributesBackOff";
        }
    }

    @Override
    public boolean shouldRun(Context context, Map<String, String> extras) {
        // A task without extras returns true without making any request.
        if (extras == null) {
            return true;
        }
        boolean isChannel = Boolean.parseBoolean(extras.get("channel"));
        String operation = extras.get("operation");
        try {
            // Any operation other than "delete", including a missing one, is sent as a set, and
            // only "update" turns the update flag on.
            OperationResult result = "delete".equals(operation)
                    ? AttributesManager.deleteAttributes(context, isChannel, extras.get("body"), true)
                    : AttributesManager.setAttributes(context, isChannel, "update".equals(operation), extras.get("body"), true);
            return result.isSuccess();
        } catch (IOException e) {
            Logger.logDebug("AttributesQueueConsumer", "Failed to send queued attributes", e);
            return false;
        }
    }

    @Override
    public void prepare(Context context) {
        new AttributesBackOff(context).increase();
    }

    @Override
    public void onFinish(Context context) {
        new AttributesBackOff(context).cancel();
    }

    @Override
    public TaskQueueManager getQueue(Context context) {
        return new AttributesQueue(context);
    }

    @Override
    public void schedule(Context context, AlarmManager alarmManager, PendingIntent alarmIntent, boolean immediately) {
        // Even when not immediate, the delay is 0 until a failure has been counted, because
        // getCurrentDelay returns 0 for a count of 0.
        long delay = immediately ? 0 : getMaxAge(context);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, alarmIntent);
    }

    @Override
    public long getMaxAge(Context context) {
        return new AttributesBackOff(context).getCurrentDelay();
    }
}
