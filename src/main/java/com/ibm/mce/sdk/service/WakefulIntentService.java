/*
 * Base for intent services that keep the device awake from the moment work is requested until it
 * is handled. Callers use enqueueWithExtras or startWakeful, which acquire one reference-counted
 * partial wake lock before starting the service; that lock is shared by all subclasses.
 * onHandleIntent unpacks the string extras and calls handleIntent. It releases one hold on the
 * lock whatever happens, and intents are redelivered if the process dies before they finish.
 */
package com.ibm.mce.sdk.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.ibm.mce.sdk.util.Logger;

import java.util.HashMap;
import java.util.Map;

public abstract class WakefulIntentService extends IntentService
{
    private static final String EXTRAS_KEY = "com.ibm.mce.WakefulIntentService";

    /**
     * Also names the shared preferences file where the scheduler and receiver keep each listener's
     * last-alarm time, and serves as the wake lock tag.
     */
    public static final String PREF_FILE  = "com.ibm.mce.WakefulIntentService";
    
    private static volatile PowerManager.WakeLock wakeLock = null;

    public WakefulIntentService(String name)
    {
        super(name);
        setIntentRedelivery(true);
    }

    private static synchronized PowerManager.WakeLock getWakeLock(Context context)
    {
        if (wakeLock == null)
        {
            PowerManager pwr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pwr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, PREF_FILE);
            // With reference counting each acquire needs its own release, so several queued
            // intents keep the device awake until the last one is handled.
            wakeLock.setReferenceCounted(true);
        }

        return wakeLock;
    }

    public static void startWakeful(Context context, Intent intent)
    {
        PowerManager.WakeLock wakeLock = getWakeLock(context.getApplicationContext());
        wakeLock.acquire();
        context.startService(intent);
    }

    public static void enqueueWithExtras(Context context, Class<?> serviceClass, Map<String, String> extras)
    {
        Intent intent = new Intent(context, serviceClass);
        if(extras != null)
        {
            final Bundle extrasBundle = new Bundle();
            for (String key : extras.keySet())
            {
                extrasBundle.putString(key, extras.get(key));
            }
            // Extras travel as one nested bundle under EXTRAS_KEY; a null map adds nothing, and
            // handleIntent then receives null.
            intent.putExtra(EXTRAS_KEY, extrasBundle);
        }
        startWakeful(context, intent);
    }

    protected abstract void handleIntent(Intent intent, Map<String, String> extras);

    @Override
    protected final void onHandleIntent(Intent intent)
    {
        if (intent == null)
            return;

        try
        {
            Bundle extrasBundle = intent.getBundleExtra(EXTRAS_KEY);

            Map<String, String> extrasMap = null;

            if (extrasBundle != null)
            {
                extrasMap = new HashMap<String, String>();

                for (String key : extrasBundle.keySet())
                {
                    extrasMap.put(key, extrasBundle.getString(key));
                }
            }

            handleIntent(intent, extrasMap);
        }
        catch (Throwable e)
        {
            // unexpected error, don't crash
            Logger.logDebug("WakefulIntentService", "Unexpected error", e);
        }
        finally
        {
            final PowerManager.WakeLock wakeLock = getWakeLock(getApplicationContext());
            if (wakeLock.isHeld())
            {
                wakeLock.release();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        final PowerManager.WakeLock wakeLock = getWakeLock(getApplicationContext());
        // A redelivered intent may arrive without a hold taken by startWakeful, so one is taken
        // here; otherwise a hold is taken only if the lock is not already held.
        if (!wakeLock.isHeld() || (flags & START_FLAG_REDELIVERY) != 0)
        {
            wakeLock.acquire();
        }

        super.onStartCommand(intent, flags, startId);
        return START_REDELIVER_INTENT;
    }
}
