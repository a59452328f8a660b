/*
 * Reads and writes the beacon scanner's settings by key through Endpoint's typed getters and
 * setters, and each getter supplies a default when its key is unset. Durations and intervals are
 * in milliseconds, since BeaconScannerService passes them straight to Handler delays. The beacons
 * from the last scan are stored as a JSON array string through BeaconJson.
 */
package com.ibm.mce.sdk.beacon;

import android.content.Context;

import com.ibm.mce.sdk.Endpoint;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stores the beacon scanner configuration settings.
 */
public class BeaconSettings extends Endpoint {
    
    public static void setScannerEnabled(Context context, boolean enabled) {
        setBoolean(context, "bluetoothScannerEnabled", enabled);
    }

    public static boolean isScannerEnabled(Context context) {
        // Defaults to false, so BeaconScannerService neither starts nor keeps scanning until this
        // is set to true.
        return getBoolean(context, "bluetoothScannerEnabled", false);
    }

    public static void setForegroundScanDuration(Context context, long duration) {
        setLong(context, "bluetoothForegroundScanDuration", duration);
    }

    public static long getForegroundScanDuration(Context context) {
        // Default of 5000 ms, which the scanner uses while in low-latency mode.
        return getLong(context, "bluetoothForegroundScanDuration", 5 * 1000L);
    }

    public static void setForegroundScanInterval(Context context, long interval) {
        setLong(context, "bluetoothForegroundScanInterval", interval);
    }

    public static void setBeaconsUuid(Context context, String beaconsUUID) {
        setString(context, "beaconsUUID", beaconsUUID);
    }

    public static long getForegroundScanInterval(Context context) {
        return getLong(context, "bluetoothForegroundScanInterval", 30 * 1000L);
    }

    public static void setBackgroundScanDuration(Context context, long duration) {
        setLong(context, "bluetoothBackgroundScanDuration", duration);
    }

    public static long getBackgroundScanDuration(Context context) {
        return getLong(context, "bluetoothBackgroundScanDuration", 30 * 1000L);
    }

    public static void setBackgroundScanInterval(Context context, long interval) {
        setLong(context, "bluetoothBackgroundScanInterval", interval);
    }

    public static long getBackgroundScanInterval(Context context) {
        // Default of 300000 ms, that is five minutes between scans in the background.
        return getLong(context, "bluetoothBackgroundScanInterval", 2 * 30 * 5 * 1000L);
    }

    public static void setLastScanBeacons(Context context, Set<DetectedBeacon> beacons) {
        // If encoding throws JSONException, the previously stored value is left unchanged.
        try {
            setString(context, "lastScanIBeacons", BeaconJson.toJsonArray(beacons).toString());
        } catch (JSONException e) {
        }
    }

    public static Set<DetectedBeacon> getLastScanBeacons(Context context) {
        Set<DetectedBeacon> beacons = null;
        try {
            // An unset key reads as "[]" and gives an empty set. Stored JSON that is unreadable or
            // incomplete also gives an empty set, so callers never get null.
            JSONArray iBeaconJsons = new JSONArray(getString(context, "lastScanIBeacons", "[]"));
            beacons = BeaconJson.parseBeacons(iBeaconJsons);
        } catch (JSONException e) {
            beacons = new HashSet<DetectedBeacon>();
        }
        return beacons;
    }

    public static String getBeaconsUuid(Context context) {
        // Returns null when no UUID has been stored.
        return getString(context, "beaconsUUID", null);
    }

}
