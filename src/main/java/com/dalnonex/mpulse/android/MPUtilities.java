package com.dalnonex.mpulse.android;

import com.dalnonex.mpulse.core.MPulseException;

import java.io.File;
import java.io.IOException;

/**
 * Helpers of the Android SDK.
 */
public final class MPUtilities
{
    private static final String DATA_FILE_NAME = "mpulse.properties";

    private MPUtilities()
    {
    }

    /**
     * The SDK's properties file in the app's files folder, made empty when missing; null while
     * MPContext has no context.
     */
    public static File getMPulseDataFile() throws IOException
    {
        File dataFile;
        try
        {
            dataFile = new File(MPContext.sharedInstance().getContext().getFilesDir(), DATA_FILE_NAME);
        }
        catch (MPulseException e)
        {
            return null;
        }
        dataFile.createNewFile();
        return dataFile;
    }
}
