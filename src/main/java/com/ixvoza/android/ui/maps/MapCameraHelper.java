package com.ixvoza.android.ui.maps;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

final class MapCameraHelper {

  /** Adds a marker with the given icon resource at the given position. */
  static Marker addMarker(GoogleMap googleMap, LatLng position, int icon) {
    return googleMap.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(icon)));
  }

  /** Moves the camera of the map to a given latitude and longitude. */
  static void moveCameraToLocation(GoogleMap map, Location location, Float zoom) {
    if (location != null) {
      float zoomLevel = (zoom == null) ? 15f : zoom;
      map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoomLevel));
    }
  }

  /** Animates camera of the map to a given latitude and longitude with a zoom level. */
  static void animateCameraToLocation(GoogleMap map, Location location, Float zoom) {
    if (location != null) {
      float zoomLevel = (zoom == null) ? 15f : zoom;
      map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoomLevel));
    }
  }

  /** Animates camera of the map to LatLng with cameraUpdate. */
  static void animateCameraToLatLng(GoogleMap map, LatLng latLng, Float zoom) {
    // Defaults to zoom 12, against 15 in the Location variants. latLng goes straight to
    // CameraUpdateFactory.
    float zoomLevel = (zoom == null) ? 12f : zoom;
    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
  }
}
