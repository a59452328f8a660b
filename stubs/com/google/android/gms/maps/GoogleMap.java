/*
 * Stand-in for Google Play services' com.google.android.gms.maps.GoogleMap (the maps client talks
 * only to the Google Play services app, which does not run here): a map that keeps its markers,
 * tile overlays and camera, and calls the camera listener at once on each move. Called members
 * only.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<TileOverlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private boolean myLocationEnabled;

    GoogleMap() {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    /** There is nothing to animate here: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(overlays, options);
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        markers.clear();
        overlays.clear();
    }
}
