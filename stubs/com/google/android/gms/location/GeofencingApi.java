/*
 * Stand-in for Google Play services' location.GeofencingApi (not served by Maven Central). The
 * implementation, LocationManagerGeofencing, follows the device's location through Android's
 * LocationManager.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.List;

public interface GeofencingApi {

    /**
     * The pending intent is sent with each transition; GeofencingEvent.fromIntent reads it.
     */
    PendingResult<Status> addGeofences(GoogleApiClient client, List<Geofence> geofences, PendingIntent pendingIntent);

    PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> geofenceRequestIds);
}
