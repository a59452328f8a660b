/*
 * Syncs geofence and iBeacon locations from the server into GeofenceDatabase and chooses which of
 * them to monitor near the device. syncLocations posts the reference area, then deletes and
 * inserts the returned locations. Under GeofenceManager.LOCK it marks new ones to add and
 * recomputes nearby locations, or it calls registerNearbyLocations when no device location is
 * stored yet. registerNearbyLocations uses searchRadius, which grows or shrinks a bounding box
 * until the count falls between the configured minimum and maximum. It then records the result in
 * LocationState, switches the beacon scanner and asks GeofenceManager to connect.
 */
package com.ibm.mce.sdk.location;

import android.content.Context;

import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.registration.RegistrationDetails;
import com.ibm.mce.sdk.beacon.BeaconLocation;
import com.ibm.mce.sdk.beacon.BeaconScannerService;
import com.ibm.mce.sdk.beacon.BeaconSettings;
import com.ibm.mce.sdk.util.DateUtils;
import com.ibm.mce.sdk.util.HttpHelper;
import com.ibm.mce.sdk.util.Logger;
import com.ibm.mce.sdk.service.PersistentAlarmScheduler;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationSync {
	
	/**
	 * Pairs an open cursor with the radius used to get it; the receiver must close the cursor.
	 */
	public static class NearbyLocations {
		private GeofenceDatabase.LocationCursor cursor;
		private int radius;
		
		public NearbyLocations(GeofenceDatabase.LocationCursor cursor, int radius) {
			this.cursor = cursor;
			this.radius = radius;
		}
		
		public GeofenceDatabase.LocationCursor getCursor() {
			return cursor;
		}
		
		public int getRadius() {
			return radius;
		}
	}
	
	/**
	 * Returns the search radius used, or 0 for a null location. LOCK is held across the search and
	 * the state save, so GeofenceManager callbacks cannot interleave.
	 */
	public static int registerNearbyLocations(Context context, android.location.Location location) {
		synchronized(GeofenceManager.LOCK) {
			if (location != null) {
				Logger.logVerbose("@Location.@Manager", "registerNearbyLocations: was called with location: " + describeLocation(location));
				
				LocationSettings.LocationState state = LocationSettings.getCurrentLocationsState(context);
				NearbyLocations nearby = searchRadius(context, location);
				
				GeofenceDatabase.LocationCursor relevantLocationsCursor = nearby.getCursor();
				List<Location2> relevantLocations = new LinkedList<Location2>();
				// The loop reads getLocation() before the first moveToNext(), and the count check
				// keeps it from reading an empty cursor.
				if (relevantLocationsCursor.getCount() > 0) {
					do {
						relevantLocations.add(relevantLocationsCursor.getLocation());
					} while (relevantLocationsCursor.moveToNext());
				}
				
				relevantLocationsCursor.close();
				Logger.logVerbose("@Location.@Manager", "[qamark] Relevant locations for " + location + " are: " + relevantLocations + ". search radius is " + nearby.getRadius());
				
				state.update(location, nearby.getRadius(), relevantLocations);
				LocationSettings.setCurrentLocationsState(context, state);
				
				// check if the bluetooth scanner should be enabled
				if (state.getTrackedIBeacons().isEmpty() && BeaconSettings.isScannerEnabled(context)) {
					Logger.logVerbose("@Location.@Manager", "No iBeacons in relevant locations. Disabling bluetooth scanner");
					BeaconSettings.setScannerEnabled(context, false);
				} else if (!state.getTrackedIBeacons().isEmpty() && !BeaconSettings.isScannerEnabled(context)) {
					Logger.logVerbose("@Location.@Manager", "Found iBeacons in relevant locations. Enabling bluetooth scanner");
					BeaconSettings.setScannerEnabled(context, true);
					BeaconScannerService.startScanner(context);
				}
				
				// Called after the state is saved, so GeofenceManager reads the updated add and
				// remove lists.
				GeofenceManager.getInstance(context).connectIfNeeded();
				
				return nearby.getRadius();
			} else {
				Logger.logWarn("@Location.@Manager", "registerNearbyLocations received a null location");
				return 0;
			}
		}
	}
	
	/**
	 * A single query at a fixed radius, with none of the adaptive search in searchRadius.
	 */
	public static NearbyLocations searchNearby(android.location.Location location, int radius, GeofenceDatabase database) {
		GeofenceDatabase.LocationCursor cursor = database.queryByBounds(LocationUtils.createBoundingBox((float) location.getLatitude(), (float) location.getLongitude(), radius));
		return new NearbyLocations(cursor, radius);
	}
	
	public static Location2 findLocationById(Context context, String locationId) {
		GeofenceDatabase.LocationCursor cursor = GeofenceDatabase.getInstance(context).queryById(locationId);
		// Gives null when no row matches, and otherwise the location on the cursor's current row.
		Location2 result = cursor.getCount() > 0 ? cursor.getLocation() : null;
		cursor.close();
		return result;
	}
	
	/**
	 * Binary search for a radius: expanding doubles until a radius returns too many, then bisects
	 * between the last too-few radius (lowerBound) and the last too-many radius (upperBound).
	 * Example, start 1000 with max 8000: expand gives 2000, then 4000; too many, so shrink gives
	 * 3000; too few, so expand gives 3500.
	 */
	private static class RadiusSearch {
		private int lowerBound, upperBound;
		private int currentRadius;
		private int maxRadius;
		
		public RadiusSearch(int startingRadius, int maxRadius) {
			this.currentRadius = startingRadius;
			this.lowerBound = 0;
			// -1 means no radius has returned too many yet, so expanding still doubles.
			this.upperBound = -1;
			this.maxRadius = maxRadius;
		}
		
		/**
		 * Returns -1 once the maximum is reached or the bracket is narrower than 2, which ends the
		 * search loop.
		 */
		public int expandRadius() {
			if (currentRadius == maxRadius) {
				return -1;
			}
			
			lowerBound = this.currentRadius;
			
			if(this.upperBound == -1) {
				this.currentRadius *= 2;
				
				// Clamps the doubled radius, e.g. 5000 becomes 8000 rather than 10000, so the next
				// expand returns -1.
				if(this.currentRadius > maxRadius) {
					this.currentRadius = maxRadius;
				}
			} else {
				if(this.upperBound - this.currentRadius < 2) { 
					return -1;
				}
				
				int delta = (this.upperBound - this.currentRadius) / 2;
				this.currentRadius += delta;
			}
			
			return this.currentRadius;
		}
		
		/**
		 * Example: the first shrink from 1000 with lowerBound 0 sets upperBound to 1000 and the
		 * radius to 500. It returns -1 when the gap is below 2.
		 */
		public int shrinkRadius() {
			if(this.currentRadius - this.lowerBound < 2) {
				return -1;
			} else {
				this.upperBound = this.currentRadius;
				
				int delta = (this.currentRadius - this.lowerBound) / 2;
				this.currentRadius -= delta;
			}
			
			return this.currentRadius;
		}
	}
	
	
	/**
	 * Returns null for any type other than geofence or ibeacon. A missing dwellTime or a dwellTime
	 * of 0 falls back to the configured default. Missing required fields throw JSONException, and
	 * coordinates are narrowed to float.
	 */
	private static Location2 parseLocation(Context context, JSONObject json) throws JSONException {
		String locationId = json.getString("locationId");
		float longitude   = (float)json.getDouble("longitude");
		float latitude    = (float)json.getDouble("latitude");
		String type       = json.getString("type");
		int dwellTime     = json.optInt("dwellTime", LocationSettings.getDefaultDwellTime(context));
		
		if(dwellTime == 0) {
			dwellTime = LocationSettings.getDefaultDwellTime(context);
		}
		
		if("geofence".equals(type)) {
			int radius = json.getInt("radius");
			return new Geofence(locationId, latitude, longitude, radius, dwellTime);
		} else if("ibeacon".equals(type)) {
			String uuid = json.getString("uuid");
			int major = json.getInt("major");
			int minor = json.getInt("minor");
			return new BeaconLocation(locationId, uuid, major, minor, latitude, longitude, dwellTime);
		} else {
			return null;
		}
	}
	
	private static String describeLocation(android.location.Location location) {
		return 
			"lat = " + location.getLatitude() +
			" lng = " + location.getLongitude() + 
			" provider = " + location.getProvider() + 
			" accuracy = " + location.getAccuracy();
	}
	
	/**
	 * Returns a list of the locations that match the provided location ids.
	 * <p>Avoid calling this function on the main thread.
	 */
	public static List<Location2> loadLocationsByIds(Context context, Set<String> locationIds) {
		List<Location2> result = new LinkedList<Location2>();
		
		GeofenceDatabase db = GeofenceDatabase.getInstance(context);
		GeofenceDatabase.LocationCursor locations = db.queryByIds(locationIds);
		if (locations.getCount() > 0) {
			do {
				result.add(locations.getLocation());
			} while (locations.moveToNext());
		}
		locations.close();
		
		return result;
	}
	
	private static JSONObject buildSyncPayload(Context context, android.location.Location location, int radius, Date lastSynced) throws JSONException {
		JSONObject syncPayload = new JSONObject();

		syncPayload.put("longitude", location.getLongitude());
		syncPayload.put("latitude", location.getLatitude());
		syncPayload.put("radius", radius);
		syncPayload.put("lastSynced", DateUtils.format(lastSynced));
		
		return syncPayload;
	}
	
	/**
	 * The first enable schedules the sync alarm, starts LocationService and stores the flag. Later
	 * calls only reschedule the alarm, with a different first flag.
	 */
	public static void enableLocationSupport(Context context) {
		if (!LocationSettings.getEnableLocations(context)) {
			Logger.logDebug("@Location.@Manager", "Enabling location support");
			
			PersistentAlarmScheduler scheduler = new PersistentAlarmScheduler(context);
			scheduler.scheduleAlarm(new LocationSyncAlarmListener(), true, true);
			
			LocationService.start(context);
			LocationSettings.setEnableLocations(context, true); 
		} else {
			Logger.logDebug("@Location.@Manager", "Re-Enabling location support");
			
			PersistentAlarmScheduler scheduler = new PersistentAlarmScheduler(context);
			scheduler.scheduleAlarm(new LocationSyncAlarmListener(), false, true);
		}
	}
	
	/**
	 * Throws when the device is unregistered, the server reply is rejected, or the JSON is
	 * malformed. The reference area is saved only when the whole sync succeeds.
	 */
	public static void syncLocations(Context context, LocationSettings.ReferenceArea refArea) throws Exception {
		RegistrationDetails registrationDetails = MceSdk.getRegistrationClient().getRegistrationDetails(context);
		
		if (registrationDetails.getChannelId() == null || registrationDetails.getUserId() == null) {
			Logger.logInfo("@Location.@Manager", "Device not registered - not getting geofences");
			throw new Exception("Not Registered");
		}

		JSONObject syncPayload = buildSyncPayload(context, refArea.getCenter(), refArea.getRadius(), refArea.getLastSynched());
		Logger.logVerbose("@Location.@Manager", "Sending the following location json: " + syncPayload.toString());
		
		String syncUrl = LocationSettings.urlBuilder.buildUrl(context);
		Logger.logVerbose("@Location.@Manager", "Locations sync using url: " + syncUrl + " and payload: " + syncPayload);
		
		HttpHelper.ServerResponse response = HttpHelper.httpPost(syncUrl, syncPayload.toString());

		// Throws only when the status is not 200, 202 or 204 and the body is also not SUCCESS. For
		// example, 500 with body error throws, while 200 passes whatever the body is.
		if (response.getStatusCode() != 200 && response.getStatusCode() != 202 && response.getStatusCode() != 204
				&& !response.getBody().equalsIgnoreCase("SUCCESS")) {
			throw new Exception("Server call failed " + response.getStatusCode() + ", " + response.getBody() + " , " + response.getMessage());
		}
		
		List<Location2> locationsToAdd = new LinkedList<Location2>();

		String locationsStr = response.getBody();
		
		// The body must be a JSON object with locations and lastSynced. If either is missing, a
		// JSONException is thrown after the deletions and inserts already made.
		JSONObject locationsJson = new JSONObject(locationsStr);
		GeofenceDatabase db = GeofenceDatabase.getInstance(context);

		// deletedLocationIds is optional; when it is absent, nothing is deleted.
		JSONArray locationsToDelete = locationsJson.optJSONArray("deletedLocationIds");

		if (locationsToDelete != null) {
			Logger.logDebug("@Location.@Manager", "Deleting locations: " + locationsToDelete);

			for (int i = 0; i < locationsToDelete.length(); i += 1) {
				db.deleteLocation(locationsToDelete.getString(i));
			}
		}
		
		JSONArray locations = locationsJson.getJSONArray("locations");

		for (int i = 0; i < locations.length(); i += 1) {
			JSONObject location = locations.getJSONObject(i);
			Location2 loc = parseLocation(context, location);
			
			if(loc != null) {
				// parseLocation returns only a Geofence, a BeaconLocation or null, so the else
				// branch can cast to BeaconLocation.
				if(loc instanceof Geofence) {
					Geofence g = (Geofence)loc;
					
					db.insertGeofence(
						g, 
						LocationUtils.createBoundingBox(
							g.getCenterLatitude(), 
							g.getCenterLongitude(), 
							g.getRadius()
						)
					);
				} else {
					BeaconLocation b = (BeaconLocation)loc;
					db.insertBeacon(
						b, 
						LocationUtils.createBoundingBox(
							b.getCenterLatitude(), 
							b.getCenterLongitude(), 
							b.getRadius()
						)
					);
				}
				
				locationsToAdd.add(loc);
			}
		}
		
		String lastSynced = locationsJson.getString("lastSynced");
		// Changes only the in-memory area; it is saved at the end, so an exception in between
		// keeps the previous lastSynced.
		refArea.setLastSynched(DateUtils.parse(lastSynced));

		Logger.logDebug("@Location.@Manager", "Locations received " + locationsJson + " - new last synched: " + lastSynced);
		
		synchronized (GeofenceManager.LOCK) {
			LocationSettings.LocationState state = LocationSettings.getCurrentLocationsState(context);
			
			// A non-null stored location means geofencing already has a position, so new locations
			// are merged into it. Otherwise the area's real center is registered and
			// LocationService started.
			if (state.getLocation() != null) {
				Logger.logVerbose("@Location.@Manager", "Location updates are operational");
				if (!locationsToAdd.isEmpty()) {
					state.markToAdd(locationsToAdd);
					
					// Reuses the stored radius with one plain query rather than running the
					// adaptive search again.
					NearbyLocations nearby = searchNearby(state.getLocation(), state.getRadius(), db);
					GeofenceDatabase.LocationCursor relevantLocationsCursor = nearby.getCursor();
					List<Location2> relevantLocations = new LinkedList<Location2>();
					if (relevantLocationsCursor.getCount() > 0) {
						do {
							relevantLocations.add(relevantLocationsCursor.getLocation());
						} while (relevantLocationsCursor.moveToNext());
					}
					
					relevantLocationsCursor.close();
					Logger.logVerbose("@Location.@Manager", "[qamark] Relevant locations for " + state.getLocation() + " are: " + relevantLocations + ". search radius is " + nearby.getRadius());
					state.update(state.getLocation(), state.getRadius(), relevantLocations);
					LocationSettings.setCurrentLocationsState(context, state);
				}
				
				GeofenceManager.getInstance(context).connectIfNeeded();
			} else {
				Logger.logVerbose("@Location.@Manager", "Updating current geofences with new location");
				registerNearbyLocations(context, refArea.getRealCenter());
				
				LocationService.start(context);
			}
		}
		
		LocationSettings.setCurrentRefArea(context, refArea);
	}
	
	
	/**
	 * Locate all the geofences and beacons within a certain radius.
	 * Searches for the most appropriate radius between locations min
	 * and maximum search radius. Min and max are specified in locations settings.
	 * 
	 * @param context			Context
	 * @param location			Current Location of the locations
	 * @return					the found locations together with the radius used
	 */
	public static NearbyLocations searchRadius(Context context, android.location.Location location) {
		int currentSearchRadius = LocationSettings.getLocationsSearchRadius(context);
		int minLocationsPerSearch = LocationSettings.getMinLocationsPerSearch(context);
		int maxLocationsPerSearch = LocationSettings.getMaxLocationsPerSearch(context); 
		
		GeofenceDatabase db = GeofenceDatabase.getInstance(context);
		// The reference area's radius caps how far expansion can go.
		RadiusSearch radiusSearch = new RadiusSearch(currentSearchRadius, LocationSettings.getCurrentRefArea(context).getRadius());		
		int radius = currentSearchRadius;
		GeofenceDatabase.LocationCursor results = null;
		
		Logger.logVerbose("@Location.@Manager", "Starting search for  " + location.getLatitude() + ", " + location.getLongitude() + " with radius " + radius);
		
		do {
			// The previous iteration's cursor is closed before the next query replaces it; only
			// the cursor that is returned stays open.
			if (results != null) {
				results.close();
			}
			results = db.queryByBounds(LocationUtils.createBoundingBox((float)location.getLatitude(), (float)location.getLongitude(), radius));
		
			Logger.logVerbose("@Location.@Manager", "Search iter: " + location.getLatitude() + ", " + location.getLongitude() + " with radius " + radius + " and got " + results.getCount() + " results");
			
			// Example with min 5 and max 20: 3 results expand the radius, 25 shrink it, and 12
			// return at once.
			if(results.getCount() < minLocationsPerSearch) {
				radius = radiusSearch.expandRadius();
			} else if(results.getCount() > maxLocationsPerSearch) {
				radius = radiusSearch.shrinkRadius();
			} else {
				Logger.logVerbose("@Location.@Manager", "Searched " + location.getLatitude() + ", " + location.getLongitude() + " with radius " + radius + " and got " + results.getCount() + " results");
				return new NearbyLocations(results, radius);
			}
		} while(radius != -1);
		int refradius = LocationSettings.getCurrentRefArea(context).getRadius();
		Logger.logVerbose("@Location.@Manager", "Search radius got to -1. Returning search results with radius " + refradius);
		// The search gave up, so the last queried cursor is returned, paired with the reference
		// area's radius.
		return new NearbyLocations(results, refradius);
		
	}
}
