/*
 * Concrete Location2 that adds nothing to the shared id, center, radius and dwell time.
 */
package com.ibm.mce.sdk.location;

public class Geofence extends Location2 {

    public Geofence(String locationId, float latitude, float longitude, int radius, int dwellTime) {
        super(locationId, latitude, longitude, radius, dwellTime);
    }
}
