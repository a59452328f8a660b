/*
 * Receives the broadcasts fired by the alarm scheduler's pending intents. Each alarm intent names
 * its listener class in the listenerName extra. The receiver builds that class by reflection and
 * stamps the listener's last-alarm time in the shared preferences read by the scheduler's throttle
 * check. It then decodes the JSON extras and hands them to the listener's enqueue. A
 * boot-completed broadcast instead reschedules every persisted alarm, because alarms set on the
 * alarm manager do not survive a reboot.
 */
package com.ibm.mce.sdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ibm.mce.sdk.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAlarmReceiver extends BroadcastReceiver
{
    /**
     * Loads the named class without initializing it, rejects anything that does not implement
     * AlarmListener, and creates it through its public no-argument constructor. Every failure
     * yields null: a null name, a missing class, an inaccessible or failing constructor, and a
     * class whose definition cannot be loaded, the last one silently.
     */
    private static AlarmListener createListener(String listenerName)
    {
        try
        {
            if (listenerName != null)
            {
                try
                {
                    Class<?> clazz = Class.forName(listenerName, false, BaseAlarmReceiver.class.getClassLoader());
                    if (!AlarmListener.class.isAssignableFrom(clazz))
                    {
                        Logger.logError("BaseAlarmReceiver", "Listener class is not an alarm listener: " + listenerName);
                        return null;
                    }
                    return (AlarmListener) clazz.newInstance();
                }
                catch (ClassNotFoundException e)
                {
                    Logger.logDebug("BaseAlarmReceiver", "Listener class not found", e);
                }
                catch (IllegalAccessException e)
                {
                    Logger.logDebug("BaseAlarmReceiver", "Listener is not public or lacks public constructor", e);
                }
                catch (InstantiationException e)
                {
                    Logger.logDebug("BaseAlarmReceiver", "Could not create instance of listener", e);
                }
            }
            else
            {
                Logger.logError("BaseAlarmReceiver", "listenerName is null");
            }
        }
        catch (NoClassDefFoundError e)
        {
            // tolerated: the listener's class could not be loaded
        }
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent != null)
        {           
            String action = intent.getAction();
            
            Logger.logDebug("BaseAlarmReceiver", "got intent");
            if (intent.getExtras() != null) {
                Logger.logDebug("BaseAlarmReceiver", "extras: " + intent.getExtras().keySet());
            } else {
                Logger.logDebug("BaseAlarmReceiver", "extras: null");
            }

            
            // ensuring services on boot complete
            if(action != null && action.equals("android.intent.action.BOOT_COMPLETED"))
            {               
                Logger.logEvent(Logger.MceEvent.DEVICE_BOOT_COMPLETE, "");
                // Passing true both bypasses each listener's minimum interval and is forwarded to
                // schedule as the dontWake flag.
                new PersistentAlarmScheduler(context).ensureAlive(true);
            }
            else
            {
                
                try
                {
                    // The name is the listener's class name, set by the scheduler when it built
                    // the pending intent; a missing or unusable name gives null and the intent is
                    // dropped.
                    final AlarmListener listener = createListener(intent.getStringExtra("listenerName"));
                    
                    if (listener != null)
                    {
                        // update last alarm time in ms
                        SharedPreferences pref = context.getSharedPreferences(WakefulIntentService.PREF_FILE, Context.MODE_PRIVATE);
                        Editor ed = pref.edit();
                        // The key is the class name plus "_lastAlarm", the same key scheduleAlarm
                        // reads to decide whether a new alarm is due; commit writes synchronously,
                        // so the stamp is stored before enqueue is called.
                        ed.putLong(listener.getClass().getName() + "_lastAlarm", System.currentTimeMillis());
                        ed.commit();
                        
                        Map<String, String> extrasMap = null;
                        // fill the alarm data into intent
                        if (intent.hasExtra("alarmExtra"))
                        {
                            try
                            {
                                // The extra is a JSON object of strings, so {"k":"v"} becomes a
                                // map with k -> v. If the string is not valid JSON, or the extra
                                // is absent, the listener receives null.
                                JSONObject extraJson = new JSONObject(intent.getStringExtra("alarmExtra"));
                                Iterator<String> keysItr = extraJson.keys();
                                extrasMap = new HashMap<String, String>();
                                while (keysItr.hasNext())
                                {
                                    final String key = keysItr.next();
                                    final String value = extraJson.getString(key);
                                    extrasMap.put(key, value);
                                }
                            }
                            catch (JSONException e)
                            {
                                Logger.logDebug("BaseAlarmReceiver", "Error occured while reading alarm extra from the alarm intent.", e);
                            }
                        }
                        
                        listener.enqueue(context, extrasMap);
                    }
                }
                catch (Throwable e)
                {
                    // unexpected error, don't crash
                    Logger.logDebug("BaseAlarmReceiver", "Unexpected error", e);
                }
            }
        }
    }
}
