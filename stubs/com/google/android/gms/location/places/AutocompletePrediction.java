/*
 * Stand-in for Google Play services' com.google.android.gms.location.places.AutocompletePrediction:
 * called members only.
 */
package com.google.android.gms.location.places;

public final class AutocompletePrediction {
    private final String placeId;

    AutocompletePrediction(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceId() {
        return placeId;
    }
}
