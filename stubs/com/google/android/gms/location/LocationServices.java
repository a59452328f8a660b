/*
 * Stand-in for Google Play services' com.google.android.gms.location.LocationServices (the fused
 * location provider lives in the Google Play services app, which does not run here): the last
 * location comes from Android's LocationManager. Called members only.
 */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");

    /** Geofences worked out from Android's LocationManager (the MCE SDK's stand-in). */
    public static final GeofencingApi GeofencingApi = new LocationManagerGeofencing();

    /** The newest fix any provider holds, or null. */
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @SuppressLint("MissingPermission")
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }
    };

    private LocationServices() {
    }
}
