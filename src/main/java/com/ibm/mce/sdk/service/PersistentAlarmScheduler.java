/*
 * Keeps the set of scheduled alarm listeners in a private app file so they can be rescheduled
 * after a reboot. The file holds one JSON object whose keys are listener class names. Each value
 * is that listener's extras serialized as a JSON string, or an empty string when there are none.
 * Persist, remove and get each read the whole file, and persist and remove then rewrite it whole.
 * All three run under one static lock, so separate scheduler instances in the process do not
 * interleave their read-modify-write cycles.
 */
package com.ibm.mce.sdk.service;

import android.content.Context;
import android.util.Log;

import com.ibm.mce.sdk.util.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersistentAlarmScheduler extends AbstractAlarmScheduler
{
    private final Context context;
    private static String listFileName = "runningAlarmList";
    private static final Object fileLock = new Object();
    
    /**
     * Converts the file into a map from class name to extras map. An empty value or an empty
     * object gives null extras, and an entry whose value cannot be parsed is logged and kept with
     * null extras. For example, a file where A maps to the string {"k":"v"} and B to an empty
     * string gives A -> {k=v} and B -> null. The result is null only when the file could not be
     * read or parsed, which ensureAlive reports as an error.
     */
    @Override
    protected Map<String, Map<String, String>> getPersistedListeners()
    {
        synchronized (fileLock)
        {
            JSONObject listeners = readListeners();
            Map<String, Map<String, String>> listenersMap = null ;
            
            if(listeners != null)
            {
                listenersMap = new HashMap<String, Map<String, String>>();
                
                Iterator<String> keys = listeners.keys();
                
                while(keys.hasNext())
                {
                    String listenerName = keys.next();
                    
                    Map<String, String> alarmExtraMap = null;
                    
                    try
                    {
                        String extras = listeners.getString(listenerName);
                        
                        if(extras != null && extras.length() != 0)
                        {
                            JSONObject alarmExtraJson = new JSONObject(extras);
                            if( alarmExtraJson.length() > 0)
                            {
                                
                                alarmExtraMap = new HashMap<String, String>();
                                Iterator<String> extraKeys = alarmExtraJson.keys();
                                
                                while(extraKeys.hasNext())
                                {
                                    String alarmExtraKey = extraKeys.next();
                                    String alarmExtraValue = alarmExtraJson.getString(alarmExtraKey);
                                    alarmExtraMap.put(alarmExtraKey, alarmExtraValue);
                                }
                            }
                        }
                        
                    }
                    catch (JSONException e)
                    {
                        Logger.logDebug("TAG", "Error while retrieving listeners list.", e);
                    }
                    
                    listenersMap.put(listenerName, alarmExtraMap);
                }
            }
            
            return listenersMap;
        } // end sync
    }
    
    public PersistentAlarmScheduler(Context context)
    {
        super(context, "AlarmScheduler");
        this.context = context;
    }
    
    @Override
    protected void removePersistedListener(String alarmName)
    {
        synchronized (fileLock)
        {
            JSONObject listeners = readListeners();
    
            // A null result means the file could not be read or parsed; skipping the write keeps
            // the existing file from being replaced.
            if (listeners != null)
            {
    
                listeners.remove(alarmName);
    
                // write listeners back to file
                writeListeners(listeners);
            }
        } // end synch
    }

    public boolean clearListeners()
    {
        // Deletes the whole list file; returns true only if a file was deleted.
        return this.context.deleteFile(listFileName);
    }

    private void writeListeners(JSONObject listeners)
    {
        try
        {
            // MODE_PRIVATE overwrites any existing content, so the file is replaced by the object
            // passed in; write failures are logged and not rethrown.
            FileOutputStream fos = context.openFileOutput(listFileName, Context.MODE_PRIVATE);
            fos.write(listeners.toString().getBytes());
            fos.flush();
            fos.close();
    
        }
        catch (Exception e)
        {
            // This is an internal error.
            Logger.logError("AlarmScheduler", "---- Error writing listener list ----");
        }
    }

    /**
     * Returns an empty object when the file does not exist yet, so the first persist can create
     * it. It returns null on any other read or parse error, which callers treat as a reason not to
     * write.
     */
    private JSONObject readListeners()
    {
        JSONObject listeners = null;
        try
        {
            FileInputStream fis = context.openFileInput(listFileName);
            int content;
            StringBuffer fileContent = new StringBuffer("");
            while ((content = fis.read()) != -1)
            {
                fileContent.append((char) content);
            }
            listeners = new JSONObject(fileContent.toString());
    
            fis.close();
    
        }
        catch (FileNotFoundException e)
        {
            // File not created yet, this is not an error
            listeners = new JSONObject();
            Logger.logWarn("AlarmScheduler", "---- Listeners list file does not exist yet. ----" + e);
        }
        catch (Exception e)
        {
            // This is an internal error.
            Logger.logError("AlarmScheduler", "---- Error while reading listeners list. ----");
        }
        return listeners;
    }
    
    @Override
    protected void persistListener(String alarmName, Map<String, String> extra)
    {
        synchronized (fileLock)
        {
            JSONObject extrasJSON = null;
            if (extra != null)
                extrasJSON = new JSONObject(extra);
    
            // Extras are stored as a nested JSON string, not as an object. A listener scheduled
            // without extras is stored with an empty string, which getPersistedListeners turns
            // back into null. Putting an existing name replaces its earlier extras, so each
            // listener has at most one entry.
            JSONObject listeners = readListeners();
    
            if (listeners == null)
            {
                Log.e("AlarmScheduler", "Error occurred while persisting alarm. Couldn't read alarm listener list");
            }
            else
            {
                try
                {
                    if (extra != null)
                    {
                        listeners.put(alarmName, extrasJSON.toString());
                    }
                    else
                    {
                        listeners.put(alarmName, "");
                    }
    
                    writeListeners(listeners);
    
                }
                catch (JSONException e)
                {
                    Log.e("AlarmScheduler", "Error occurred while persisting alarm. Alarm Name: " + alarmName + " ," + "Alarm extra: " + extra, e);
                }
            }
        }
    }
}
