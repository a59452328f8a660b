/*
 * Part of the stand-in for Google Play services' location API (see Geofence): the geofence the
 * builder makes, with the state LocationManagerGeofencing keeps for it.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.SystemClock;

final class CircularGeofence implements Geofence {
    final String requestId;
    final double latitude;
    final double longitude;
    final float radius;
    final int transitionTypes;
    final int loiteringDelay;
    final long expiresAt;

    /** Elapsed time the device entered, -1 while outside. */
    long enteredAt = -1;
    boolean dwellReported;

    CircularGeofence(String requestId, double latitude, double longitude, float radius, int transitionTypes,
            int loiteringDelay, long expirationDuration) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.transitionTypes = transitionTypes;
        this.loiteringDelay = loiteringDelay;
        this.expiresAt = expirationDuration < 0 ? Long.MAX_VALUE : SystemClock.elapsedRealtime() + expirationDuration;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    boolean contains(Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(latitude, longitude, location.getLatitude(), location.getLongitude(), distance);
        return distance[0] <= radius;
    }

    @Override
    public String toString() {
        return "Geofence{" + requestId + " [" + latitude + ", " + longitude + "] " + radius + "m}";
    }
}
