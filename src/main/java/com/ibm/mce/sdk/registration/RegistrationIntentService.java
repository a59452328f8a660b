/*
 * Turns registration requests into queued tasks and runs them in shouldRun. requestUpdate stores
 * the request type by its enum name in a string map and adds it to the registration queue.
 * shouldRun maps the name back and calls RegistrationManager or the delivery channel from
 * FeedbackBroadcaster. The same backoff scheme as the attributes queue sets the alarm delay,
 * counted under its own key.
 */
package com.ibm.mce.sdk.registration;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.ibm.mce.sdk.backoff.BackOffBase;
import com.ibm.mce.sdk.queue.TaskQueueManager;
import com.ibm.mce.sdk.service.QueueAlarmListener;
import com.ibm.mce.sdk.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the registration work with the server one request at a time, from the registration queue;
 * a failed request is tried again with a growing delay.
 */
public class RegistrationIntentService extends QueueAlarmListener {

    private static final String TAG = "RegistrationIntentService";

    /**
     * Queued tasks hold these names as text, so renaming a constant makes valueOf throw
     * IllegalArgumentException for tasks already queued.
     */
    public enum RegistrationUpdateType {
        SDK_REGISTRATION,
        SDK_REGISTRATION_UPDATE,
        DELIVERY_CHANNEL_REGISTRATION,
        DELIVERY_CHANNEL_REGISTRATION_UPDATE,
        TIMEZONE_UPDATE
    }

    public RegistrationIntentService() {
        super(RegistrationIntentService.class.getName());
    }

    public static void requestUpdate(Context context, RegistrationUpdateType type) {
        requestUpdate(context, type, new HashMap<String, String>());
    }

    /**
     * Queues the request; params go with it (an update under another app key passes "appKey").
     */
    public static void requestUpdate(Context context, RegistrationUpdateType type, Map<String, String> params) {
        // The copy leaves the caller's map unchanged, and "type" is put last so it wins over any
        // "type" in params.
        Map<String, String> extras = new HashMap<String, String>(params);
        extras.put("type", type.name());
        Logger.logDebug(TAG, "Registration request queued: " + extras);
        new RegistrationQueueStore(context).addTask(new RegistrationIntentService(), extras);
    }

    /**
     * Uses the same steps as the attributes backoff but a separate key, so failures on one queue
     * don't delay the other.
     */
    private static class RegistrationBackOff extends BackOffBase {

        RegistrationBackOff(Context context) {
            super(context);
        }

        @Override
        public long[] getBackOffSteps() {
            return new long[] {1L, 1L, 1L, 2L, 5L, 10L, 20L};
        }

        @Override
        public String getStorageKey() {
            return "RegistrationBackOff";
        }
    }

    @Override
    public boolean shouldRun(Context context, Map<String, String> extras) {
        // A task without a type returns true without contacting anything.
        if (extras == null || extras.get("type") == null) {
            return true;
        }
        RegistrationUpdateType type = RegistrationUpdateType.valueOf(extras.get("type"));
        Logger.logDebug(TAG, "Running registration request " + type);
        switch (type) {
            case SDK_REGISTRATION:
                return RegistrationManager.registerSdk(context);
            case SDK_REGISTRATION_UPDATE:
                // "appKey" is null unless the request was queued with it.
                return RegistrationManager.updateRegistration(context, extras.get("appKey"));
            case DELIVERY_CHANNEL_REGISTRATION:
                return FeedbackBroadcaster.getDeliveryChannel().register(context);
            case DELIVERY_CHANNEL_REGISTRATION_UPDATE:
                return FeedbackBroadcaster.getDeliveryChannel().reRegister(context);
            // Only TIMEZONE_UPDATE reaches here, because the other four constants have cases.
            default:
                return RegistrationManager.updateTimezone(context);
        }
    }

    @Override
    public void prepare(Context context) {
        // Each call adds one to the stored failure count, and onFinish resets it to 0.
        new RegistrationBackOff(context).increase();
    }

    @Override
    public void onFinish(Context context) {
        new RegistrationBackOff(context).cancel();
    }

    @Override
    public TaskQueueManager getQueue(Context context) {
        return new RegistrationQueueStore(context);
    }

    @Override
    public void schedule(Context context, AlarmManager alarmManager, PendingIntent alarmIntent, boolean immediately) {
        // For example, with three counted failures steps[2] = 1 minute, so the alarm fires 60000
        // ms from now; before any failure it fires at once.
        long delay = immediately ? 0 : getMaxAge(context);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, alarmIntent);
    }

    @Override
    public long getMaxAge(Context context) {
        return new RegistrationBackOff(context).getCurrentDelay();
    }
}
