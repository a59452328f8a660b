/*
 * Runs a started Android service whose single shared listener collects location fixes from the
 * providers named in the stored preferences. It turns those fixes into reference-area and geofence
 * updates. onStartCommand builds that listener once per process and registers it. Each fix then
 * passes a time throttle and a provider-priority test in onLocationChanged, and either goes
 * straight to updateLocation or waits 60 s on its own thread in case a better fix arrives.
 * updateLocation keeps the stored reference area current and starts background syncs, while each
 * registered callback that passes the throttle is broadcast and reschedules a sync alarm. The
 * provider flags, last fix and its time are shared between the callbacks and the waiting threads
 * under the providerEnabled monitor.
 */
package com.ibm.mce.sdk.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

import com.ibm.mce.sdk.api.Constants;
import com.ibm.mce.sdk.registration.FeedbackBroadcaster;
import com.ibm.mce.sdk.util.DateUtils;
import com.ibm.mce.sdk.util.Logger;
import com.ibm.mce.sdk.service.PersistentAlarmScheduler;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class LocationService extends Service {
    private static volatile PowerManager.WakeLock wakeLock = null;
    /**
     * One updater per process, shared by every service start; getUpdater builds it lazily and
     * never replaces it, so it keeps the provider list stored when it was first built.
     */
    private static LocationUpdater updater = null;

    /**
     * Starts the service with an explicit intent; each start reaches onStartCommand, which
     * registers the shared updater unless it is already registered.
     */
    public static void start(Context context) {
        Logger.logVerbose("@Location.@RetrieveService", "Start location updates");

        Intent service = new Intent();
        service.setClass(context, LocationService.class);
        context.startService(service);
    }

    /**
     * Builds the shared updater from the application context, so it never holds the service or the
     * caller's context; not synchronized, and reached here from onStartCommand, which Android
     * calls on the main thread.
     */
    private static LocationUpdater getUpdater(Context context) {
        if (updater == null) {
            LocationManager locationManager = (LocationManager) context.getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            updater = new LocationUpdater(locationManager, context.getApplicationContext());
        }
        return updater;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationUpdater updater = LocationService.getUpdater(this.getApplicationContext());
        Logger.logVerbose("@Location.@RetrieveService", "Location retrieval service started");
        // Repeated starts add no extra registrations, because registerForUpdates returns at once
        // when the registered flag is set.
        updater.start();

        // START_STICKY asks the system to recreate the service if it is killed, so onStartCommand
        // runs again and registration resumes.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    /**
     * Receives fixes from every preferred provider and decides which ones reach updateLocation;
     * providers holds provider names in priority order with index 0 highest, and providerEnabled
     * holds a parallel enabled flag for each index.
     */
    private static class LocationUpdater implements LocationListener {
        private LocationManager locationManager;
        private boolean registered;
        private Location lastLocation;
        private long lastUpdateTime;
        private Context context;
        private JSONArray providers;
        private boolean[] providerEnabled;

        public LocationUpdater(LocationManager locationManager, Context context) {
            this.locationManager = locationManager;
            this.context = context;
            this.registered = false;
            // Read once, so later changes to the stored preferences do not reach this instance;
            // providerEnabled is sized to match this list.
            this.providers = LocationSettings.getProviderPreferences(context);
            this.providerEnabled = new boolean[providers.length()];
        }

        /**
         * Linear search of the preference list; returns -1 for a provider that is not on it, and
         * onLocationChanged never applies or defers fixes from such a provider.
         */
        private int indexOfProvider(String provider) {
            for (int i = 0; i < providers.length(); ++i) {
                try {
                    if (providers.getString(i).equals(provider)) {
                        return i;
                    }
                } catch (JSONException e) {
                }
            }
            // The provider is not on the list of providers.
            return -1;
        }

        /**
         * Resets the stored geofence state to an empty LocationState, then saves an area whose
         * center is the fuzzed point, whose realCenter is the real fix and whose lastSynched is
         * the epoch. Example: with the default radius of 100000 m, the center moves 5000 m along a
         * random bearing.
         */
        private LocationSettings.ReferenceArea createReferenceArea(Context context, Location location) {
            LocationSettings.setCurrentLocationsState(context, new LocationSettings.LocationState());
            int refAreaRadius = LocationSettings.getRefAreaRadius(context);
            // Fuzz the center by at most 5% of the ref area radius.
            Location fuzzedCenter = LocationUtils.fuzzLocation(location, (int)(refAreaRadius*0.05));
            LocationSettings.ReferenceArea refArea = new LocationSettings.ReferenceArea(fuzzedCenter, location,
                    refAreaRadius, new Date(0));
            LocationSettings.setCurrentRefArea(context, refArea);
            return refArea;
        }

        /**
         * @param location the current location
         */
        private void updateLocation(Location location) {
            Logger.logVerbose("@Location.@RetrieveService", "Updating location " + location);
            lastLocation = location;
            lastUpdateTime = System.currentTimeMillis();

            final LocationSettings.ReferenceArea referenceArea = LocationSettings.getCurrentRefArea(context);
            if (referenceArea == null || referenceArea.getCenter() == null
                    || referenceArea.getCenter().distanceTo(location) > referenceArea.getRadius()) {
                Logger.logVerbose("@Location.@RetrieveService", "Reference area requires an update");
                // The new area is stored before the thread starts, so a fix that arrives meanwhile
                // already measures against the new center.
                final LocationSettings.ReferenceArea newReferenceArea = createReferenceArea(context, location);
                (new Thread(new Runnable() {
                    public void run() {
                        try {
                            Logger.logVerbose("@Location.@RetrieveService", "Creating new reference area: " + newReferenceArea.getCenter()
                                    + ",  " + newReferenceArea.getRadius() + ", " + DateUtils.format(newReferenceArea.getLastSynched()));
                            // These locations are no longer relevant, as we're now in a different reference
                            // area.
                            GeofenceDatabase.getInstance(context).clearAll();
                            LocationSync.syncLocations(context, newReferenceArea);
                        } catch (Exception e) {
                            Logger.logError("@Location.@RetrieveService", "Failed to sync reference area", e);
                        }
                    }
                })).start();
            } else {
                // Sync in a separate thread only if update is old enough.
                if (System.currentTimeMillis() - referenceArea.getLastSynched().getTime() > LocationSettings.getSyncInterval(context)) {
                    (new Thread(new Runnable() {
                        public void run() {
                            try {
                                Logger.logVerbose("@Location.@RetrieveService", "Synchronizing current reference area: " + referenceArea.getCenter()
                                        + ",  " + referenceArea.getRadius() + ", " + DateUtils.format(referenceArea.getLastSynched()));
                                LocationSync.syncLocations(context, referenceArea);
                            } catch (Exception e) {
                                Logger.logError("@Location.@RetrieveService", "Failed to synchronize ref area", e);
                            }
                        }
                    })).start();
                }

                // getCurrentLocationsState never returns null; a fresh state has no location, so
                // the test below always starts a search.
                LocationSettings.LocationState locationState = LocationSettings.getCurrentLocationsState(context);
                if (locationState == null || locationState.getLocation() == null
                        || Math.abs(location.distanceTo(locationState.getLocation())) > locationState.getRadius()) {
                    Logger.logVerbose("@Location.@RetrieveService", "Searching for geofences...");
                    LocationSync.registerNearbyLocations(context, location);
                }
            }
        }

        /**
         * Register for location updates.
         */
        private synchronized void registerForUpdates() {
            if (!registered) {
                synchronized (providerEnabled) {
                    Logger.logVerbose("@Location.@RetrieveService", this + " registerForLocationUpdates ");
                    for (int i = 0; i < providers.length(); ++i) {
                        try {
                            String provider = providers.getString(i);
                            Logger.logVerbose("@Location.@RetrieveService", this + " registerForLocationUpdates " + provider + " is enabled - registering to " + provider);
                            locationManager.requestLocationUpdates(provider, LocationSettings.getLocationResponsiveness(context), (float)0.0, this);
                            registered = true;
                            providerEnabled[i] = locationManager.isProviderEnabled(provider);
                        } catch (JSONException e) {
                            // Should not happen
                        }
                    }
                }
            }
        }

        public synchronized void start() {
            registerForUpdates();
        }

        /**
         * Handles one fix while holding both the updater's monitor and providerEnabled, and
         * ignores everything until registration. A null fix stores a centerless area with radius
         * -1, so the next real fix always builds a new area. A non-null fix is dropped, with no
         * broadcast and no alarm, if the last accepted update is younger than the responsiveness
         * interval. Otherwise it is ranked by provider. Each fix that is not dropped is then
         * broadcast and reschedules the sync alarm, whether or not it has been applied yet.
         */
        @Override
        public synchronized void onLocationChanged(Location newLocation) {
            boolean bestResult = false;
            synchronized (providerEnabled) {
                Logger.logVerbose("@Location.@RetrieveService", this + " on location changed: " + (newLocation != null ? newLocation : "null") + " [" + registered + "]");
                if (registered) {
                    if (newLocation == null) {
                        LocationSettings.setCurrentRefArea(context, new LocationSettings.ReferenceArea(null, null, -1, new Date(0)));
                        lastLocation = null;
                        lastUpdateTime = System.currentTimeMillis();
                    } else {
                        if (lastLocation != null) {
                            long currTime = System.currentTimeMillis();
                            // Example: with the default 5 minutes, a fix arriving 2 minutes after
                            // the last update returns here.
                            if (currTime - lastUpdateTime < LocationSettings.getLocationResponsiveness(context)) {
                                return;
                            }
                        }

                        // Example with preferences [gps, network]: a gps fix at index 0 is always
                        // best, and a network fix at index 1 is best only while gps is flagged
                        // disabled; otherwise it is deferred.
                        int indexOfProvider = indexOfProvider(newLocation.getProvider());
                        Logger.logVerbose("@Location.@RetrieveService", "Pref index for " + newLocation + " is " + indexOfProvider);
                        if (indexOfProvider != -1) {
                            // The location is the best result if it comes from the highest
                            // priority provider ...
                            bestResult = true;
                            if (indexOfProvider > 0) {
                                // ... or if all higher priority providers are disabled.
                                for (int i = indexOfProvider - 1; i >= 0; --i) {
                                    if (providerEnabled[i]) {
                                        bestResult = false;
                                        break;
                                    }
                                }
                            }

                            Logger.logVerbose("@Location.@RetrieveService", "" + newLocation + " is " + (bestResult?  "" : "not ") + "best result");
                            if (bestResult) {
                                updateLocation(newLocation);
                            } else {
                                final Location pendingLocation = newLocation;
                                final long pendingTime = System.currentTimeMillis();
                                // Wait a minute to see if a better location arrives;
                                // if none arrives, update with this location.
                                (new Thread() {
                                    public void run() {
                                        super.run();
                                        Logger.logVerbose("@Location.@RetrieveService", "Waiting 1 minutes to send location " + pendingLocation);
                                        try {
                                            Thread.sleep(60*1000);
                                        } catch (InterruptedException e) {
                                        }

                                        synchronized (providerEnabled) {
                                            if (lastLocation != null) {
                                                if ((lastUpdateTime >= pendingTime
                                                        && indexOfProvider(lastLocation.getProvider()) < indexOfProvider(pendingLocation.getProvider()))
                                                        || System.currentTimeMillis() - lastUpdateTime < LocationSettings.getLocationResponsiveness(context)) {
                                                    Logger.logVerbose("@Location.@RetrieveService", "After wait location was already updated. not updating " + pendingLocation);
                                                    return;
                                                }
                                            }
                                            Logger.logVerbose("@Location.@RetrieveService", "After wait updating " + pendingLocation);
                                            updateLocation(pendingLocation);
                                        }
                                    }
                                }).start();
                            }
                        }
                    }

                    // The fix travels as JSON in the extras, which stay empty for a null fix; a
                    // JSON failure skips the broadcast but not the alarm below.
                    try {
                        Bundle extras = new Bundle();
                        if (newLocation != null) {
                            extras.putString("com.ibm.mce.sdk.LOCATION", LocationUtils.locationToJson(newLocation).toString());
                        }
                        FeedbackBroadcaster.broadcast(context, Constants.Feedback.BroadcastAction.LOCATION_UPDATE, extras, null);
                    } catch (JSONException e) {
                    }
                    
                    (new PersistentAlarmScheduler(context)).scheduleAlarm(new LocationSyncAlarmListener(), false, true);
                }
            }
        }

        /**
         * Status changes are ignored; availability is tracked only through the enabled and
         * disabled callbacks.
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        /**
         * Keeps the flag current so that later rankings count this provider as able to outrank
         * lower ones; unknown providers and events before registration are ignored.
         */
        @Override
        public void onProviderEnabled(String provider) {
            if (registered) {
                synchronized (providerEnabled) {
                    int index = indexOfProvider(provider);
                    if (index >= 0 && !providerEnabled[index]) {
                        Logger.logVerbose("@Location.@RetrieveService", this + " registerForLocationUpdates " + provider + " is enabled");
                        providerEnabled[index] = true;
                    }
                }
            }
        }

        /**
         * Clearing the flag lets fixes from lower-priority providers count as best results without
         * the 60 s wait.
         */
        @Override
        public void onProviderDisabled(String provider) {
            if (registered) {
                if (registered) {
                    synchronized (providerEnabled) {
                        int index = indexOfProvider(provider);
                        if (index >= 0 && providerEnabled[index]) {
                            Logger.logVerbose("@Location.@RetrieveService", this + " registerForLocationUpdates " + provider + " is disabled");
                            providerEnabled[index] = false;
                        }
                    }
                }
            }
        }
    }

}
