/*
 * Stand-in for Google Play services' com.google.android.gms.maps.model.TileProvider: the source
 * of an overlay's tiles.
 */
package com.google.android.gms.maps.model;

public interface TileProvider {
}
