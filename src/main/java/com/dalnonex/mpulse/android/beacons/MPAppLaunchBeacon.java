package com.dalnonex.mpulse.android.beacons;

import com.dalnonex.mpulse.android.MPUtilities;
import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.beacons.collector.BeaconType;
import com.dalnonex.mpulse.core.collection.ClientBeaconBatch;
import com.dalnonex.mpulse.core.collection.MPBeaconCollector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Launch beacon that also reports whether this is the first launch since install, using a flag
 * kept in the mPulse data properties file.
 */
public class MPAppLaunchBeacon extends MPBeacon
{
    private static final String LOG_TAG = "MPAppLaunchBeacon";

    private boolean _isFirstInstall;

    public MPAppLaunchBeacon() throws Exception
    {
        super();

        clearPageDimensions();

        // With no data file the flag is never set, so the beacon is always sent as a non-first
        // launch.
        File dataFile = MPUtilities.getMPulseDataFile();
        if (dataFile != null)
        {
            // read some stuff to see if first launch after install
            Properties dataProperties = new Properties();
            // Open and load failures propagate out of the constructor, and sendBeacon then drops
            // the whole beacon.
            InputStream inStream = new FileInputStream(dataFile);
            try
            {
                dataProperties.load(inStream);
            } finally
            {
                // we are purposely NOT catching the exception for the file read here
                // if there is an error, skip processing this beacon, since we're probably better
                // off canceling this one for failing here
                inStream.close();
            }

            // A missing key gives null and parseBoolean(null) is false, so a fresh file, or any
            // value other than a case-insensitive "true", counts as first launch.
            String firstInstall = dataProperties.getProperty("mpulse-install-beacon-sent");
            // if it hasn't been sent, set the firstInstall flag
            // so our beacon marks itself as first install
            // and send it then set the flag so it doesn't send
            // again
            if (!Boolean.parseBoolean(firstInstall))
            {
                MPLog.debug(LOG_TAG, "Detected first launch of this app.");
                this.setFirstInstall(true);
                // The flag is written before the beacon is handed to the collector. store rewrites
                // the whole file, keeping every other loaded property.
                dataProperties.put("mpulse-install-beacon-sent", "true");
                OutputStream outStream = new FileOutputStream(dataFile);
                try
                {
                    dataProperties.store(outStream, null);
                } finally
                {
                    outStream.close();
                }
            }
        }

    }

    /**
     * Any read or write failure is only logged, and no launch beacon is queued for this launch.
     */
    public static void sendBeacon()
    {
        try
        {
            MPAppLaunchBeacon launchBeacon = new MPAppLaunchBeacon();
            MPBeaconCollector.sharedInstance().addBeacon(launchBeacon);
        } catch (Exception ex)
        {
            MPLog.warn(LOG_TAG, "Unable to read/write properties file for first install beacon.", ex);
        }
    }

    public boolean isFirstInstall()
    {
        return _isFirstInstall;
    }

    public void setFirstInstall(boolean firstInstall)
    {
        this._isFirstInstall = firstInstall;
    }

    @Override
    public BeaconType getBeaconType()
    {
        return BeaconType.APP_LAUNCH;
    }

    @Override
    public void serialize(ClientBeaconBatch.ClientBeaconRecord.Builder beaconRecordBuilder)
    {
        super.serialize(beaconRecordBuilder);

        // With a null builder only the base serialization runs and no launch data is attached.
        if (beaconRecordBuilder != null)
        {
            ClientBeaconBatch.ClientBeaconRecord.AppLaunchData.Builder appLaunchDataBuilder = new ClientBeaconBatch.ClientBeaconRecord.AppLaunchData.Builder();

            appLaunchDataBuilder.is_first_install = this._isFirstInstall;

            beaconRecordBuilder.app_launch_data = appLaunchDataBuilder.build();
        }
    }
}
