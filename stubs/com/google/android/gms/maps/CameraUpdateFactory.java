/*
 * Stand-in for Google Play services' com.google.android.gms.maps.CameraUpdateFactory: called
 * members only. Bounds are shown centred, at the zoom whose 256-pixel world tile spans them.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new CameraPosition(latLng, zoom));
    }

    /**
     * Padding and the view's size are ignored here, whereas Google Maps fits the bounds inside the
     * padded map view.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        float zoom = span <= 0 ? 21f : (float) Math.min(21, Math.max(0, Math.log(360 / span) / Math.log(2)));
        return new CameraUpdate(new CameraPosition(center, zoom));
    }
}
