/*
 * Stand-in for Google Play services' com.google.android.gms.location.places.PlaceBuffer.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

import java.util.List;

public final class PlaceBuffer extends PlaceResults<Place> {
    PlaceBuffer(Status status, List<Place> places) {
        super(status, places);
    }
}
