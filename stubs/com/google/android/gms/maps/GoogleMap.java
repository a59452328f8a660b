/*
 * Stand-in for Google Play services' com.google.android.gms.maps.GoogleMap (the maps client talks
 * only to the Google Play services app, which does not run here): a map that keeps its markers,
 * tile overlays and camera. As on a device, a camera change reaches the camera listener set at that
 * time, on the main thread's next turn after the move, and the map makes one first change when it
 * is shown. Called members only.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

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
    private boolean shown;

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
        cameraChanged();
    }

    /** The first camera change, once, when the map view hands the map out. */
    void show() {
        if (!shown) {
            shown = true;
            cameraChanged();
        }
    }

    private void cameraChanged() {
        final CameraPosition position = camera;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                }
            }
        });
    }

    /** There is nothing to animate here: the camera moves at once, its change follows as above. */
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
