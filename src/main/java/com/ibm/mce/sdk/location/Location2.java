/*
 * Abstract base holding the id, center coordinates, radius and dwell time common to all stored
 * locations. Values come from the constructor. They can be overwritten later only from inside this
 * package, through the package-private setters that LocationJson.populateFromJson calls.
 */
package com.ibm.mce.sdk.location;

public abstract class Location2 {

    protected String locationId;
    protected float centerLatitude;
    protected float centerLongitude;
    /**
     * Radius and dwell time are whole numbers; GeofenceDatabase stores both in INTEGER columns.
     */
    protected int radius;
    protected int dwellTime;

    public Location2(String locationId, float centerLatitude, float centerLongitude, int radius, int dwellTime) {
        super();
        this.locationId = locationId;
        this.centerLatitude = centerLatitude;
        this.centerLongitude = centerLongitude;
        this.radius = radius;
        this.dwellTime = dwellTime;
    }

    // Setters used when populating a location from JSON
    void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    void setCenterLatitude(float centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    void setCenterLongitude(float centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    void setRadius(int radius) {
        this.radius = radius;
    }

    void setDwellTime(int dwellTime) {
        this.dwellTime = dwellTime;
    }

    public String getLocationId() {
        return locationId;
    }

    public float getCenterLatitude() {
        return centerLatitude;
    }

    public float getCenterLongitude() {
        return centerLongitude;
    }

    public int getRadius() {
        return radius;
    }

    public int getDwellTime() {
        return dwellTime;
    }

    @Override
    public String toString() {
        // Produces, for example, "{home [1.5, 2.25] radius: 100 dwellTime: 30}"; the coordinates
        // use float formatting.
        return "{" + locationId + " [" + centerLatitude + ", " + centerLongitude + "] radius: " + radius +
                " dwellTime: " + dwellTime + "}";
    }
}
