/*
 * Reports the device's last known latitude and longitude through a lazily created singleton. The
 * constructor picks, once, the best enabled provider for a fine-accuracy, no-cost, low-power
 * request. Each getter then asks the location manager for that provider's last known fix, and
 * returns 0 when there is no manager or no fix.
 */
package com.dalnonex.mpulse.android.demographics;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.dalnonex.mpulse.android.MPContext;
import com.dalnonex.mpulse.core.MPLog;

public class MPGeoLocation
{
    private static final String LOG_TAG = "MPGeoLocation";

    /**
     * Created once and never replaced, so a context that is missing at first use leaves both
     * getters returning 0 from then on.
     */
    private static MPGeoLocation s_geoLocationInstance = null;
    private static final Object s_sharedLockObject = new Object();

    private LocationManager _locationManager;
    private String _locationProvider;
    private Location _location;

    public static MPGeoLocation sharedInstance()
    {
        synchronized (s_sharedLockObject)
        {
            if (s_geoLocationInstance == null)
            {
                s_geoLocationInstance = new MPGeoLocation();
            }
        }
        return s_geoLocationInstance;
    }

    private MPGeoLocation()
    {
        setupLocationManager();
    }

    /**
     * A missing fix and a fix exactly at latitude 0 both return 0; the fetched fix is also cached
     * in _location.
     */
    public float getLatitude()
    {
        float latitude = 0;
        if (_locationManager != null)
        {
            _location = _locationManager.getLastKnownLocation(_locationProvider);
            if (_location != null)
            {
                latitude = (float) _location.getLatitude();
            }
        }
        return latitude;
    }

    public float getLongitude()
    {
        float longitude = 0;
        if (_locationManager != null)
        {
            _location = _locationManager.getLastKnownLocation(_locationProvider);
            if (_location != null)
            {
                longitude = (float) _location.getLongitude();
            }
        }
        return longitude;
    }

    private void setupLocationManager()
    {
        Context context = MPContext.sharedInstance().getContext();
        if (context == null)
        {
            MPLog.warn(LOG_TAG, "Activity instance not available. MPGeoLocation instance cannot function without an Activity instance.");
            return;
        }

        _locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (_locationManager != null)
        {
            // just try to get the most accurate location provider
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            // The bearing and speed accuracy setters are guarded by the Gingerbread check because
            // they are not available on earlier platform versions.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
            {
                criteria.setBearingAccuracy(Criteria.ACCURACY_LOW);
            }
            criteria.setCostAllowed(false);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
            {
                criteria.setSpeedAccuracy(Criteria.ACCURACY_LOW);
            }
            criteria.setSpeedRequired(false);
            // The true argument limits the choice to enabled providers. When none qualifies, the
            // manager is dropped, so both getters return 0 instead of querying a null provider.
            _locationProvider = _locationManager.getBestProvider(criteria, true);
            if (_locationProvider == null)
            {
                _locationManager = null;
            }
        }


    }
}
