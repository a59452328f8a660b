/*
 * Geometry and JSON helpers for the location code. fuzzLocation and createBoundingBox move a point
 * a fixed distance along given bearings on a sphere through offsetLatitude and offsetLongitude.
 * The JSON methods convert Location and ReferenceArea to and from the forms that LocationSettings
 * stores and LocationService broadcasts.
 */
package com.ibm.mce.sdk.location;

import android.location.Location;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtils {

	/**
	 * Latitude reached by travelling angularDistance along bearing distanceRad from latRad, using
	 * the spherical destination-point formula, scaled back to degrees.
	 */
	private static float offsetLatitude(float latRad,
			double angularDistance, float distanceRad) {
		return 57.29578f * (float)Math.asin(Math.sin(latRad)*Math.cos(angularDistance) +
				 Math.cos(latRad)*Math.sin(angularDistance)*Math.cos(distanceRad));
	}
	
	/**
	 * Recomputes the destination latitude, then adds the atan2 longitude offset and scales the sum
	 * to degrees; the sum is not normalized, so near the antimeridian it can fall outside plus or
	 * minus 180.
	 */
	private static float offsetLongitude(float latRad, float lonRad,
			double angularDistance, float distanceRad) {
		float newLat = (float)Math.asin(Math.sin(latRad)*Math.cos(angularDistance) +
				 Math.cos(latRad)*Math.sin(angularDistance)*Math.cos(distanceRad));
		float newLng = (float)(lonRad + Math.atan2(Math.sin(distanceRad)*Math.sin(angularDistance)*Math.cos(latRad),
				 Math.cos(angularDistance)-Math.sin(latRad)*Math.sin(newLat)));
		return 57.29578f * newLng;
	}
	
	/**
	 * Fuzzes the given location within the given radius. The radius is specified in meters.
	 */
	public static Location fuzzLocation(Location location, int fuzzRadius) {
		// The angular distance is fixed, so each result lies exactly fuzzRadius from the input
		// along the sphere, and only the bearing is random, uniform over a full turn. Example:
		// fuzzRadius 5000 gives about 0.000785 rad.
		double angularDistance = (double)fuzzRadius / 6372797.6;
		// In radians ..
		float distanceRad = (float)(Math.random()*
				2.0*Math.PI);
		float latRad = (float)(0.01745329238474369*location.getLatitude());
		float lonRad = (float)(0.01745329238474369*location.getLongitude());
		float newLat = offsetLatitude(latRad, angularDistance, distanceRad);
		float newLng = offsetLongitude(latRad, lonRad, angularDistance, distanceRad);

		// The result carries only coordinates under the provider name "fuzz"; accuracy, altitude
		// and time are not copied.
		Location fuzzedLocation = new Location("fuzz"); 
		fuzzedLocation.setLatitude(newLat);
		fuzzedLocation.setLongitude(newLng);
		
		return fuzzedLocation;
	}
	
	/**
	 * Expects every key that locationToJson writes, with accuracy, bearing and speed read back
	 * from strings; a missing key throws JSONException.
	 */
	public static Location locationFromJson(JSONObject json) throws JSONException {
		Location result = new Location(json.getString("provider"));
		result.setLatitude(json.getDouble("latitude"));
		result.setLongitude(json.getDouble("longitude"));
		result.setAccuracy(Float.parseFloat(json.getString("accuracy")));
		result.setBearing(Float.parseFloat(json.getString("bearing")));
		result.setSpeed(Float.parseFloat(json.getString("speed")));
		result.setAltitude(json.getDouble("altitude"));
		return result;
	}
	
	/**
	 * Moves radius along bearings 0, pi/2, pi and 3pi/2 from the point to get the north-south and
	 * east-west extents, and min and max then order each pair whichever bearing produced which
	 * value.
	 */
	public static BoundingBox createBoundingBox(float currentLatitude, float currentLongitude, int radius)
	{
		double angularDistance = (double)radius / 6372797.6;

		float currentLatitudeRad = 0.017453292F * currentLatitude;
		float currentLongitudeRad = 0.017453292F * currentLongitude;

		float minLatitudeRad = offsetLatitude(currentLatitudeRad, angularDistance, 3.1415927F);
		float maxLatitudeRad = offsetLatitude(currentLatitudeRad, angularDistance, 0.0F);

		float minLongitudeRad = offsetLongitude(currentLatitudeRad, currentLongitudeRad, angularDistance, 1.5707964F);
		float maxLongitudeRad = offsetLongitude(currentLatitudeRad, currentLongitudeRad, angularDistance, 4.712389F);
		

		return new BoundingBox(
				Math.min(minLatitudeRad, maxLatitudeRad), Math.min(minLongitudeRad, maxLongitudeRad), 
				Math.max(minLatitudeRad, maxLatitudeRad), Math.max(minLongitudeRad, maxLongitudeRad));
	}

	/**
	 * Serializes the location to a JSONObject.
	 */
	public static JSONObject locationToJson(Location location) throws JSONException {
		// Latitude, longitude and altitude are stored as numbers, and accuracy, bearing and speed
		// as strings, matching what locationFromJson reads.
		JSONObject locationJson = new JSONObject();
		locationJson.put("latitude", location.getLatitude());
		locationJson.put("longitude", location.getLongitude());
		locationJson.put("provider", location.getProvider());
		locationJson.put("accuracy", String.valueOf(location.getAccuracy()));
		locationJson.put("bearing", String.valueOf(location.getBearing()));
		locationJson.put("speed", String.valueOf(location.getSpeed()));
		locationJson.put("altitude", location.getAltitude());
		return locationJson;
	}

	/**
	 * lastSynched is written as epoch milliseconds only when it is set, and radius is always
	 * written; whenever a center exists, realCenter is read too, so it must be non-null then.
	 */
	public static JSONObject referenceAreaToJson(LocationSettings.ReferenceArea referenceArea) throws JSONException {
		JSONObject json = new JSONObject();
		if (referenceArea.getLastSynched() != null) {
			json.put("lastSynched", referenceArea.getLastSynched().getTime());
		}
		if (referenceArea.getCenter() != null) {
			json.put("latitude", String.valueOf(referenceArea.getCenter().getLatitude()));
			json.put("longitude", String.valueOf(referenceArea.getCenter().getLongitude()));
			json.put("realLatitude", String.valueOf(referenceArea.getRealCenter().getLatitude()));
			json.put("realLongitude", String.valueOf(referenceArea.getRealCenter().getLongitude()));
		}
		json.put("radius", referenceArea.getRadius());
		return json;
	}
	
	/**
	 * A missing lastSynched becomes the epoch, which LocationService treats as due for a sync. The
	 * four coordinates are read only when latitude is present, pass through float and so keep
	 * about seven significant digits, and come back as Locations with an empty provider.
	 */
	public static LocationSettings.ReferenceArea referenceAreaFromJson(JSONObject json) throws JSONException {
		long lastSynched = json.optLong("lastSynched", 0L);
		Location center = null;
		Location realCenter = null;
		if (json.has("latitude")) {
			float centerLatitude = Float.parseFloat(json.getString("latitude"));
			float centerLongitude = Float.parseFloat(json.getString("longitude"));
			float realCenterLatitude = Float.parseFloat(json.getString("realLatitude"));
			float realCenterLongitude = Float.parseFloat(json.getString("realLongitude"));
			center = new Location("");
			center.setLatitude(centerLatitude);
			center.setLongitude(centerLongitude);
			realCenter = new Location("");
			realCenter.setLatitude(realCenterLatitude);
			realCenter.setLongitude(realCenterLongitude);
		}
		int radius = json.getInt("radius");
		
		return new LocationSettings.ReferenceArea(center, realCenter, radius, new Date(lastSynched));
	}
	
	public static class BoundingBox {
		private float minLatitude;
		private float minLongitude;
		private float maxLatitude;
		private float maxLongitude;
		public BoundingBox(float minLatitude, float minLongitude, float maxLatitude, float maxLongitude) {
			this.minLatitude = minLatitude;
			this.minLongitude = minLongitude;
			this.maxLatitude = maxLatitude;
			this.maxLongitude = maxLongitude;
		}
		public float getMinLatitude() {
			return minLatitude;
		}
		public float getMinLongitude() {
			return minLongitude;
		}
		public float getMaxLatitude() {
			return maxLatitude;
		}
		public float getMaxLongitude() {
			return maxLongitude;
		}
		
	}
}
