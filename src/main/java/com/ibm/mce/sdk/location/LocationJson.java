/*
 * Converts locations to and from JSON objects with the keys id, latitude, longitude, radius and
 * dwellTime. Latitude and longitude are written as strings and parsed back with Float.parseFloat,
 * while radius and dwell time stay numeric.
 */
package com.ibm.mce.sdk.location;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationJson {

    /**
     * Always builds a Geofence. A missing key throws JSONException, while a latitude or longitude
     * string that is not a number throws NumberFormatException from Float.parseFloat instead.
     */
    public static Geofence fromJson(JSONObject json) throws JSONException {
        String id = json.getString("id");
        float latitude = Float.parseFloat(json.getString("latitude"));
        float longitude = Float.parseFloat(json.getString("longitude"));
        int radius = json.getInt("radius");
        int dwellTime = json.getInt("dwellTime");
        return new Geofence(id, latitude, longitude, radius, dwellTime);
    }

    /**
     * Accepts any Location2 but writes only the five shared fields, so any beacon-specific data is
     * not included.
     */
    public static JSONObject toJson(Location2 location) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", location.getLocationId());
        json.put("latitude", String.valueOf(location.getCenterLatitude()));
        json.put("longitude", String.valueOf(location.getCenterLongitude()));
        json.put("radius", location.getRadius());
        json.put("dwellTime", location.getDwellTime());
        return json;
    }

    /**
     * Updates an existing object in place. If a later key is missing or invalid, the setters
     * called before it have already changed the object.
     */
    public static void populateFromJson(Location2 location, JSONObject json) throws JSONException {
        location.setLocationId(json.getString("id"));
        location.setCenterLatitude(Float.parseFloat(json.getString("latitude")));
        location.setCenterLongitude(Float.parseFloat(json.getString("longitude")));
        location.setRadius(json.getInt("radius"));
        location.setDwellTime(json.getInt("dwellTime"));
    }
}
