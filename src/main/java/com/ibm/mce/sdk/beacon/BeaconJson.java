/*
 * Converts beacon objects to and from org.json form. Writing builds on the object
 * LocationJson.toJson returns: beaconToJson adds proximityUUID, major and minor, and
 * detectedBeaconToJson adds rssi, txPower and firstDetectionTime on top of that. Reading mirrors
 * this through populateBeacon, so key names must match exactly on both sides. The set helpers turn
 * a JSONArray into a HashSet of detected beacons and back, one element per beacon.
 */
package com.ibm.mce.sdk.beacon;

import com.ibm.mce.sdk.location.LocationJson;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for serializing and deserializing Beacons
 */
public class BeaconJson {
    public static BeaconLocation parseBeacon(JSONObject json) throws JSONException {
        BeaconLocation beacon = new BeaconLocation();
        populateBeacon(beacon, json);
        return beacon;
    }
    
    /**
     * Every element must be an object carrying all detected-beacon keys; one missing key throws
     * JSONException and aborts the whole set. Elements that are equal by DetectedBeacon's equals
     * and hashCode collapse into one entry.
     */
    public static Set<DetectedBeacon> parseBeacons(JSONArray json) throws JSONException {
        Set<DetectedBeacon> beacons = new HashSet<DetectedBeacon>();
        for (int i = 0; i < json.length(); i++) {
            beacons.add(parseDetectedBeacon(json.getJSONObject(i)));
        }
        return beacons;
    }

    public static JSONArray toJsonArray(Set<DetectedBeacon> beacons) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for(DetectedBeacon beacon : beacons) {
            jsonArray.put(detectedBeaconToJson(beacon));
        }
        return jsonArray;
    }

    public static JSONObject detectedBeaconToJson(DetectedBeacon b) throws JSONException {
        JSONObject json = beaconToJson(b);
        json.put("rssi", b.getRssi());
        json.put("txPower", b.getTxPower());
        json.put("firstDetectionTime", b.getFirstDetectionTime()); 
        return json;
    }
    
    public static JSONObject beaconToJson(BeaconLocation b) throws JSONException {
        JSONObject json = LocationJson.toJson(b);
        json.put("proximityUUID", b.getProximityUuid());
        json.put("major", b.getMajor());
        json.put("minor", b.getMinor());
        return json;
    }

    /**
     * The location fields are filled first by populateFromJson. The three beacon keys are then all
     * read before any setter runs, so a missing or non-numeric key throws before the identity
     * fields change.
     */
    private static void populateBeacon(BeaconLocation beacon, JSONObject json) throws JSONException {
        LocationJson.populateFromJson(beacon, json);
        String proximityUUID = json.getString("proximityUUID");
        int major = json.getInt("major");
        int minor = json.getInt("minor");
        beacon.setProximityUuid(proximityUUID);
        beacon.setMajor(major);
        beacon.setMinor(minor);
    }

    /**
     * Reads the same keys that detectedBeaconToJson writes. firstDetectionTime is read as a long,
     * so it keeps its full range.
     */
    public static DetectedBeacon parseDetectedBeacon(JSONObject json) throws JSONException {
        DetectedBeacon beacon = new DetectedBeacon();
        populateBeacon(beacon, json);
        int rssi = json.getInt("rssi");
        int txPower = json.getInt("txPower");
        long firstDetectionTime = json.getLong("firstDetectionTime");
        beacon.setRssi(rssi);
        beacon.setTxPower(txPower);
        beacon.setFirstDetectionTime(firstDetectionTime);
        return beacon;
    }
}
