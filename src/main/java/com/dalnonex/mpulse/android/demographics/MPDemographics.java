/*
 * Supplies device, app, network and location details for the demographics base class, taken from
 * Android system services and the build constants. One shared instance is kept under a static
 * lock. setContext always replaces it, while sharedInstance builds it lazily from the MPContext
 * context and returns null when there is none. Construction reads the package version name and
 * caches the telephony and connectivity managers and the files directory. The getters then read
 * live values from these, from the build constants, or, for coordinates, from the MPGeoLocation
 * singleton that the constructor also creates.
 */
package com.dalnonex.mpulse.android.demographics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.dalnonex.mpulse.android.MPContext;
import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.MPulseException;
import com.dalnonex.mpulse.core.demographics.MPDemographicsBase;

import java.io.File;

public class MPDemographics extends MPDemographicsBase
{
    private static final String LOG_TAG = "MPDemographics";

    /**
     * Guards the inherited singleton field, so a lazy build in sharedInstance and a forced
     * replacement in setContext cannot interleave.
     */
    private static final Object s_sharedLockObject = new Object();

    /**
     * Stays null when the context is null or the package lookup throws, so getApplicationVersion
     * can return null.
     */
    private String _applicationVersion = null;

    private static final String MOBILE = "Mobile";
    private static final String TABLET = "Tablet";

    private TelephonyManager _telephonyManager = null;
    private ConnectivityManager _connectivityManager = null;
    private File _applicationDirectory = null;

    private MPDemographics(Activity activity)
    {
        this(activity.getApplicationContext());
    }

    private MPDemographics(Context context)
    {
        initApplicationVersion(context);

        _telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        _connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        setApplicationDirectory(context.getFilesDir());
        // MPGeoLocation takes its context from MPContext, not from the context passed here. Its
        // location manager is therefore set up only if MPContext already holds a context, and that
        // singleton is never rebuilt later.
        MPGeoLocation.sharedInstance(); // init location info since it's easy to do now
    }

    /**
     * Builds a new instance on every call and discards any earlier one, so the latest context
     * always wins.
     */
    public static void setContext(Context context)
    {
        synchronized (s_sharedLockObject)
        {
            // force the singleton instance to always be the one
            s_demographicsSingletonInstance = new MPDemographics(context);
        }
    }

    /**
     * Returns an instance that was already built or set. Otherwise it asks MPContext for a
     * context, swallowing its MPulseException. With no context it returns null and caches nothing,
     * so a later call tries again.
     */
    public static MPDemographicsBase sharedInstance()
    {
        synchronized (s_sharedLockObject)
        {
            if (s_demographicsSingletonInstance == null)
            {
                // get the context to create the demographics from
                Context context = null;

                try
                {
                    context = MPContext.sharedInstance().getContext();
                } catch (MPulseException e)
                {
                }

                if (context == null)
                {
                    MPLog.warn(LOG_TAG, "Activity context not available. MPDemographics instance cannot function without an Activity instance.");
                    return null;
                }
                else
                {
                    s_demographicsSingletonInstance = new MPDemographics(context);
                }
            }
            return s_demographicsSingletonInstance;
        }
    }

    private void initApplicationVersion(Context context)
    {
        if (context != null)
        {
            try
            {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                _applicationVersion = packageInfo.versionName;
            }
            catch (Exception ex)
            {
                MPLog.debug(LOG_TAG, "Unable to obtain package information.", ex);
            }
        }
    }

    @Override
    public String getApplicationVersion()
    {
        return _applicationVersion;
    }

    @Override
    public String getDeviceManufacturer()
    {
        return android.os.Build.MANUFACTURER;
    }

    @Override
    public String getDeviceModel()
    {
        return android.os.Build.MODEL;
    }

    @Override
    public String getDeviceType()
    {
        // Only an xlarge screen with one of the listed densities reports Tablet; a missing context
        // or window service reports Mobile.
        return isTablet() ? TABLET : MOBILE;
    }

    private boolean isTablet()
    {
        Context context = MPContext.sharedInstance().getContext();
        if (context == null)
        {
            return false;
        }

        // Check against screen layout first (this handles most default android tablets)
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE);

        // Masking screenLayout keeps only the size bits, so large and normal screens skip the
        // density check and return false.
        if (xlarge)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            Object windowMgr = context.getSystemService(Context.WINDOW_SERVICE);
            if ((windowMgr instanceof WindowManager) == false)
            {
                return false;
            }
            WindowManager wMgr = (WindowManager) windowMgr;
            Display display = wMgr.getDefaultDisplay();
            display.getMetrics(metrics);

            // Only exact density matches count, so a density outside this list returns false even
            // on an xlarge screen.
            if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT ||		// mdpi is tablet ~= 160dpi
                    metrics.densityDpi == DisplayMetrics.DENSITY_HIGH ||		// hdpi tablet is ~= 240dpi
                    metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM ||	// mdpi phone is ~= 160dpi
                    metrics.densityDpi == DisplayMetrics.DENSITY_TV ||		// android GoogleTV 
                    metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH)		// xhdpi tablet ~= 320dpi
            {
                return true;
            }
        }

        // TODO: handle 7" Samsung Galaxy Tab and other small tablets?
        return false;
    }

    @Override
    public String getOSVersion()
    {
        return "Android "+android.os.Build.VERSION.RELEASE;
    }

    @Override
    public String getCarrierName()
    {
        // Null when the telephony service was unavailable at construction; otherwise the operator
        // name is read at call time.
        return _telephonyManager != null ? _telephonyManager.getNetworkOperatorName() : null;
    }

    @Override
    public String getConnectionType()
    {
        // Stays unknown when no connectivity manager was obtained, or when mobile is connected but
        // its subtype name matches none of the checks below.
        String connectionType = "unknown";
        if (_connectivityManager != null)
        {
            NetworkInfo wifi = _connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = _connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // WiFi takes precedence: if both WiFi and mobile are connected, WiFi is reported.
            if (wifi.isConnected())
            {
                connectionType = "WiFi";
            }
            else if (mobile != null && mobile.isConnected())
            {
                // The substring checks run in the order LTE, 4G, 3G, 2G and the first match wins.
                // A subtype named HSPA, for example, matches none of them and leaves unknown.
                String subTypeName = mobile.getSubtypeName();
                if (subTypeName.contains("LTE"))
                {
                    connectionType = "LTE";
                }
                else if (subTypeName.contains("4G"))
                {
                    connectionType = "4G";
                }
                else if (subTypeName.contains("3G"))
                {
                    connectionType = "3G";
                }
                else if (subTypeName.contains("2G"))
                {
                    connectionType = "2G";
                }
            }
            else
            {
                connectionType = "none";
            }

        }

        return connectionType;
    }

    @Override
    public float getLatitude()
    {
        // Both coordinates come from the last known fix at call time, and MPGeoLocation gives 0
        // when there is no fix.
        return MPGeoLocation.sharedInstance().getLatitude();
    }

    @Override
    public float getLongitude()
    {
        return MPGeoLocation.sharedInstance().getLongitude();
    }

    public File getApplicationDirectory()
    {
        return _applicationDirectory;
    }

    public void setApplicationDirectory(File applicationDirectory)
    {
        this._applicationDirectory = applicationDirectory;
    }
}
