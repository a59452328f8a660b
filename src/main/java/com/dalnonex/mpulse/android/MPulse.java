package com.dalnonex.mpulse.android;

import android.content.Context;

import com.dalnonex.mpulse.android.beacons.MPAppLaunchBeacon;
import com.dalnonex.mpulse.android.demographics.MPDemographics;
import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.MPulseBase;
import com.dalnonex.mpulse.core.MPulseInternal;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The mPulse API for Android apps: MPulse.initializeWithAPIKey(key, context) once, then
 * MPulse.sharedInstance() for view groups, timers, metrics and dimensions.
 */
public class MPulse extends MPulseInternal
{
    private static final String LOG_TAG = "MPulse";

    /** Setting (system property) that holds the mPulse server URL; the SDK's own by default. */
    public static final String SERVER_URL_SETTING = "mpulse.serverUrl";

    protected MPulse()
    {
    }

    /**
     * Gives the SDK the context, then fetches the config for the key, starts the session and the
     * beacon collector, and sends the launch beacon.
     */
    public static MPulseBase initializeWithAPIKey(String apiKey, Context context)
    {
        MPContext.initializeWithContext(context);
        MPDemographics.setContext(context);
        sharedInstance();
        try
        {
            return initializeWithAPIKey(apiKey, new URL(System.getProperty(SERVER_URL_SETTING, DEFAULT_MPULSE_SERVER_URL)));
        }
        catch (MalformedURLException e)
        {
            MPLog.warn(LOG_TAG, "Invalid mPulse server URL.", e);
            return null;
        }
    }

    /** The instance of the API; made on the first call. */
    public static MPulse sharedInstance()
    {
        synchronized (sharedLockObject)
        {
            if (mPulseInstance == null)
            {
                mPulseInstance = new MPulse();
            }
            return (MPulse) mPulseInstance;
        }
    }

    // Called once for each initialization that goes through.
    @Override
    protected void setAPIKey(String apiKey)
    {
        super.setAPIKey(apiKey);
        MPAppLaunchBeacon.sendBeacon();
    }
}
