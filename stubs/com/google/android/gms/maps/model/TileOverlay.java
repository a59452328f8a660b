/*
 * Stand-in for Google Play services' com.google.android.gms.maps.model.TileOverlay: an overlay the
 * map keeps until it is removed or the map is cleared. Called members only.
 */
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class TileOverlay {
    private final Collection<TileOverlay> owner;
    private final TileProvider tileProvider;

    public TileOverlay(Collection<TileOverlay> owner, TileOverlayOptions options) {
        this.owner = owner;
        this.tileProvider = options.tileProvider;
    }

    public void remove() {
        owner.remove(this);
    }
}
