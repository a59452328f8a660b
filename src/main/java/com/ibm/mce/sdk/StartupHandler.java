package com.ibm.mce.sdk;

import android.content.Context;

import com.ibm.mce.sdk.service.PersistentAlarmScheduler;

/**
 * Runs when the SDK starts: the alarms the SDK keeps are scheduled again when due, as they do not
 * survive an update of the app.
 */
public class StartupHandler {

    public static void onStart(Context context) {
        new PersistentAlarmScheduler(context).ensureAlive(false);
    }
}
