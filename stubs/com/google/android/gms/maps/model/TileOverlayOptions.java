/*
 * Stand-in for Google Play services' com.google.android.gms.maps.model.TileOverlayOptions: called
 * members only.
 */
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }
}
