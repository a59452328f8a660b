/*
 * Part of the stand-in for Google Play services' location API (see GeofencingApi): geofencing
 * worked out on this device from the fixes of Android's LocationManager. LocationServices'
 * GeofencingApi is this class.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerGeofencing implements GeofencingApi, LocationListener {

    private final Map<String, CircularGeofence> geofences = new LinkedHashMap<String, CircularGeofence>();
    private final Map<String, PendingIntent> intents = new LinkedHashMap<String, PendingIntent>();
    private Context context;
    private LocationManager locationManager;

    /**
     * The result of a call, known at once and handed to the callback on the main thread (public,
     * as callers may reach it by reflection).
     */
    public static final class Done extends PendingResult<Status> {
        private final Status status;

        Done(Status status) {
            this.status = status;
        }

        @Override
        public void setResultCallback(final ResultCallback<? super Status> callback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(status);
                }
            });
        }
    }

    private static PendingResult<Status> done(Status status) {
        return new Done(status);
    }

    @Override
    public synchronized PendingResult<Status> addGeofences(GoogleApiClient client, List<Geofence> list, PendingIntent pendingIntent) {
        if (locationManager == null) {
            context = client.getContext().getApplicationContext();
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        for (Geofence geofence : list) {
            geofences.put(geofence.getRequestId(), (CircularGeofence) geofence);
            intents.put(geofence.getRequestId(), pendingIntent);
        }
        try {
            // Updates come only from the providers enabled at this call, with every fix at any
            // distance; Play services keeps geofencing as providers change, but a provider enabled
            // later is never asked here.
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            return done(new Status(1000));
        }
        return done(Status.RESULT_SUCCESS);
    }

    @Override
    public synchronized PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> ids) {
        for (String id : ids) {
            geofences.remove(id);
            intents.remove(id);
        }
        if (geofences.isEmpty() && locationManager != null) {
            locationManager.removeUpdates(this);
        }
        return done(Status.RESULT_SUCCESS);
    }

    /**
     * Enter and exit as the fix crosses a border, dwell once the device has stayed inside for the
     * loitering delay; each transition is sent with the ids of its geofences.
     */
    @Override
    public synchronized void onLocationChanged(Location location) {
        long now = SystemClock.elapsedRealtime();
        Map<Integer, List<String>> transitions = new LinkedHashMap<Integer, List<String>>();
        for (Iterator<CircularGeofence> i = geofences.values().iterator(); i.hasNext(); ) {
            CircularGeofence geofence = i.next();
            // Expiry is checked only when a fix arrives, so an expired geofence stays until the
            // next fix; Play services drops it once its time runs out.
            if (now > geofence.expiresAt) {
                i.remove();
                continue;
            }
            boolean inside = geofence.contains(location);
            int transition = 0;
            if (inside && geofence.enteredAt < 0) {
                geofence.enteredAt = now;
                geofence.dwellReported = false;
                transition = Geofence.GEOFENCE_TRANSITION_ENTER;
            } else if (!inside && geofence.enteredAt >= 0) {
                geofence.enteredAt = -1;
                transition = Geofence.GEOFENCE_TRANSITION_EXIT;
            } else if (inside && !geofence.dwellReported && now - geofence.enteredAt >= geofence.loiteringDelay
                    && (geofence.transitionTypes & Geofence.GEOFENCE_TRANSITION_DWELL) != 0) {
                geofence.dwellReported = true;
                transition = Geofence.GEOFENCE_TRANSITION_DWELL;
            }
            if ((geofence.transitionTypes & transition) != 0) {
                if (!transitions.containsKey(transition)) {
                    transitions.put(transition, new ArrayList<String>());
                }
                transitions.get(transition).add(geofence.requestId);
            }
        }
        for (Map.Entry<Integer, List<String>> entry : transitions.entrySet()) {
            Intent event = new Intent();
            event.putExtra(GeofencingEvent.EXTRA_TRANSITION, entry.getKey().intValue());
            event.putExtra(GeofencingEvent.EXTRA_REQUEST_IDS, entry.getValue().toArray(new String[0]));
            event.putExtra(GeofencingEvent.EXTRA_LOCATION, location);
            try {
                // All ids of one transition go to the pending intent of the first geofence in the
                // list, whereas Play services fires each geofence's own pending intent.
                intents.get(entry.getValue().get(0)).send(context, 0, event);
            } catch (PendingIntent.CanceledException e) {
                // the receiver is gone: nothing to report to
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
