/*
 * Stand-in for Google Play services' com.google.android.gms.maps.model.Marker: a marker the map
 * keeps until it is removed or the map is cleared. Called members only.
 */
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> owner;
    private final LatLng position;
    final BitmapDescriptor icon;

    public Marker(Collection<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
        this.icon = options.icon;
    }

    public void remove() {
        owner.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    /** This stand-in draws no info windows, so none is ever shown. */
    public boolean isInfoWindowShown() {
        return false;
    }
}
