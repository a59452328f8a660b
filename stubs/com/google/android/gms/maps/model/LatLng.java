/*
 * Stand-in for Google Play services' com.google.android.gms.maps.model.LatLng (the maps client
 * talks only to the Google Play services app, which does not run here): called members only.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
