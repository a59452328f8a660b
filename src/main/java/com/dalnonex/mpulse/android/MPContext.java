package com.dalnonex.mpulse.android;

import android.content.Context;

import com.dalnonex.mpulse.core.MPulseException;

/**
 * Holds the application context for the parts of the SDK that need one (demographics, location,
 * the data file). It is given by MPulse.initializeWithAPIKey and after each activity's onCreate.
 */
public final class MPContext
{
    private static final MPContext s_instance = new MPContext();

    private volatile Context _context;

    private MPContext()
    {
    }

    public static void initializeWithContext(Context context)
    {
        s_instance._context = context;
    }

    /**
     * @throws MPulseException until a context has been given
     */
    public static MPContext sharedInstance()
    {
        if (s_instance._context == null)
        {
            throw new MPulseException(MPulseException.c_strMPContextNotInitialized);
        }
        return s_instance;
    }

    public Context getContext()
    {
        return _context;
    }
}
