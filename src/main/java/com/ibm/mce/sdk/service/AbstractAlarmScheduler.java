package com.ibm.mce.sdk.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ibm.mce.sdk.util.Logger;

import java.util.Map;

import org.json.JSONObject;

/**
 * Schedules alarms that fire through AlarmReceiver and persists them so they can be restored.
 */
public abstract class AbstractAlarmScheduler
{
    private final Context context;
    private final String logTag;

    AbstractAlarmScheduler(Context context, String logTag)
    {
        this.context = context;
        this.logTag = logTag;
    }

    private PendingIntent buildPendingIntent(AlarmListener alarmListener, Intent baseIntent)
    {
        // Every alarm targets AlarmReceiver; the listener's class name in the extras selects the
        // handler.
        baseIntent.setClass(context, AlarmReceiver.class);
        baseIntent.putExtra("listenerName", alarmListener.getClass().getName());

        // ensure targeted at this app
        baseIntent.setPackage(context.getPackageName());

        // The request code is the hash of the class name, so each listener class has one pending
        // intent. Rescheduling replaces the earlier alarm and FLAG_UPDATE_CURRENT refreshes its
        // extras.
        return PendingIntent.getBroadcast(context, alarmListener.getClass().getName().hashCode(),
                baseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Cancels an already scheduled alarm for the given listener.
     * 
     * @param context
     *            The current applications context
     * @param alarmListener
     *            The class responsible for handling the future alarm.
     */
    public void cancelAlarm(Context context, AlarmListener alarmListener)
    {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        // Extras are not compared when matching pending intents, so a fresh intent still matches
        // the scheduled one.
        PendingIntent intent = buildPendingIntent(alarmListener, new Intent());
        alarmManager.cancel(intent);

        // Removing the entry keeps ensureAlive from restoring it.
        removePersistedListener(alarmListener.getClass().getName());
    }

    /**
     * Schedules a new alarm for the given listener.
     * 
     * @param alarmListener
     *            The class responsible for handling the future alarm.
     * @param forceSchedule
     *            When true, the alarm is scheduled even if a previous alarm has
     *            been recently scheduled.
     * @param extra
     *            Extras passed to the listener when the alarm fires.
     */
    public void scheduleAlarm(AlarmListener alarmListener, boolean forceSchedule, Map<String, String> extra, boolean dontWake)
    {
        SharedPreferences pref = context.getSharedPreferences(WakefulIntentService.PREF_FILE, Context.MODE_PRIVATE);
        long lastAlarm = pref.getLong(alarmListener.getClass().getName() + "_lastAlarm", 0);
        
        //check of max alarm interval
        Logger.logDebug(logTag, "---- Schedule alarm, "
               + " listener: " + alarmListener 
               + " , last alarm was at: " + lastAlarm
               + " , is it force:" + forceSchedule
               + " , Max age is: " + alarmListener.getMaxAge(context)+" ----");
        
        // Scheduled only if the listener never fired, scheduling is forced, or more than max age
        // has passed since the last fire. The last-fire time is written by BaseAlarmReceiver. With
        // a 1-hour max age and a fire 30 minutes ago, nothing is scheduled. If the clock is behind
        // the last fire, only force schedules.
        if (lastAlarm == 0 || forceSchedule || (System.currentTimeMillis() > lastAlarm && System.currentTimeMillis() - lastAlarm > alarmListener.getMaxAge(context)))
        {   
            // save extras info on listener to file
            persistListener(alarmListener.getClass().getName(), extra);
            
            // Persisted before scheduling, so a boot can restore the alarm along with its extras.
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            
            Intent intent = new Intent();

            if (extra != null)
            {
                intent.putExtra("alarmExtra", (new JSONObject(extra)).toString());
            }

            PendingIntent alarmIntent = buildPendingIntent(alarmListener, intent);

            Logger.logDebug(logTag, "---- Scheduling alarm " + alarmListener);
            // dontWake arrives in the listener's schedule as its force argument.
            alarmListener.schedule(context, alarmManager, alarmIntent, dontWake);
        }
    }

    /**
     * Schedules a new alarm for the given listener.
     * 
     * @param alarmListener
     *            The class responsible for handling the future alarm.
     * @param forceSchedule
     *            When true, the alarm is scheduled even if a previous alarm has
     *            been recently scheduled.
     */
    public void scheduleAlarm(AlarmListener alarmListener, boolean forceSchedule, boolean dontWake)
    {
        scheduleAlarm(alarmListener, forceSchedule, null, dontWake);
    }

    protected abstract void persistListener(String listenerName, Map<String, String> extra);

    protected abstract void removePersistedListener(String listenerName);

    protected abstract Map<String, Map<String, String>> getPersistedListeners();

    /**
     * Reschedules every persisted listener, using force both to bypass the interval and as
     * dontWake. A class that fails to load is skipped and the remaining listeners are still
     * rescheduled.
     */
    public void ensureAlive(boolean force)
    {
        {
            Map<String, Map<String, String>> listeners = getPersistedListeners();
        
            if(listeners != null)
            {

                for (String listenerName : getPersistedListeners().keySet())
                {
                    try
                    {
                        Class<?> listenerClass = Class.forName(listenerName);
                        // Each listener needs a public no-argument constructor.
                        AlarmListener listener = (AlarmListener) listenerClass.newInstance();
        
                        if (listener != null)
                        {
                            Logger.logDebug("AbstractAlarmScheduler", "ensuring service alive: " + listener);
                            
                            Map<String, String> extraMap = listeners.get(listenerName);
        
                            scheduleAlarm(listener, force, extraMap, force);
                        }
                    }
                    catch (ClassNotFoundException e)
                    {
                        Logger.logDebug(logTag, "Couldn't reschedule alarms (ensure alive). Listener class not found", e);
                    }
                    catch (IllegalAccessException e)
                    {
                        Logger.logDebug(logTag, "Couldn't reschedule alarms (ensure alive). Listener is not public or lacks public constructor", e);
                    }
                    catch (InstantiationException e)
                    {
                        Logger.logDebug(logTag, "Couldn't reschedule alarms (ensure alive). Could not create instance of listener", e);
                    }
                }
            }
            else
            {
                // this error does not break ensure alive function
                Logger.logError(logTag, "---- Couldn't reschedule alarms (ensure alive). listners list is empty. --");
            }
                
        }
    }

}
