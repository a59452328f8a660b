/*
 * Stores the location feature's settings and runtime state through the preference helpers
 * inherited from Endpoint, with the getters supplying defaults, and defines the two stored state
 * types. ReferenceArea is the large circle whose geofences are synced, and it is saved as JSON
 * through LocationUtils. LocationState tracks geofence ids and is saved through its own toJson and
 * fromJson. A loaded ReferenceArea or LocationState is a new object parsed from the stored string,
 * so changes to it persist only when it is passed back to the matching setter. LocationUrlBuilder
 * forms the address for location requests.
 */
package com.ibm.mce.sdk.location;

import android.content.Context;
import android.location.Location;

import com.ibm.mce.sdk.Endpoint;
import com.ibm.mce.sdk.UrlBuilder;
import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.registration.RegistrationDetails;
import com.ibm.mce.sdk.beacon.BeaconSettings;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationSettings extends Endpoint
{
	private static final String LOCATION_RESPONSIVENESS = "LOCATION_RESPONSIVENESS";
	private static final String ENABLE_LOCATIONS = "ENABLE_LOCATIONS";
	private static final String REF_AREA_RADIUS = "REF_AREA_RADIUS";
	private static final String LOCATIONS_SEARCH_RADIUS = "LOCATIONS_SEARCH_RADIUS";
	private static final String MAX_LOCATIONS_PER_SEARCH = "MAX_LOCATIONS_PER_SEARCH";
	private static final String MIN_LOCATIONS_PER_SEARCH = "MIN_LOCATIONS_PER_SEARCH";
	private static final String SYNC_INTERVAL = "SYNC_INTERVAL";
	private static final String CURRENT_REF_AREA = "CURRENT_REF_AREA";
	private static final String CURRENT_LOCATIONS_STATE = "CURRENT_LOCATIONS_STATE";
	
	private static final String PROVIDER_PREFERENCES = "providerPreferences";
	private static final String DEFAULT_DWELL_TIME = "defaultDwellTime";
	
	/**
	 * Fixed list in priority order, GPS first and network second, filled once in the static block.
	 */
	public static final JSONArray providers = new JSONArray();
	static final LocationUrlBuilder urlBuilder;
	
	static {
		providers.put(android.location.LocationManager.GPS_PROVIDER);
		providers.put(android.location.LocationManager.NETWORK_PROVIDER);
		urlBuilder = new LocationUrlBuilder();
	}
	
	public static void setEnableLocations(Context context, boolean enableLocations) {
		setPreference(context, ENABLE_LOCATIONS, enableLocations);
	}
	
	public static boolean getEnableLocations(Context context) {
		return getPreference(context, ENABLE_LOCATIONS, false);
	}

	public static void setSyncInterval(Context context, long syncInterval)
	{
		setPreference(context, SYNC_INTERVAL, syncInterval);
	}

	public static void setRefAreaRadius(Context context, int refAreaRadius)
	{
		setPreference(context, REF_AREA_RADIUS, refAreaRadius);
	}


	public static void setLocationsSearchRadius(Context appContext, int locationsSearchRadius)
	{
		setPreference(appContext, LOCATIONS_SEARCH_RADIUS, locationsSearchRadius);
	}
	
	public static void setMaxLocationsPerSearch(Context appContext, int maxLocationsPerSearch)
	{
		setPreference(appContext, MAX_LOCATIONS_PER_SEARCH, maxLocationsPerSearch);
	}

	public static void setMinLocationsPerSearch(Context appContext, int minLocationsPerSearch)
	{
		setPreference(appContext, MIN_LOCATIONS_PER_SEARCH, minLocationsPerSearch);
	}

	public static void setLocationResponsiveness(Context context, long locationResponsiveness)
	{
		setPreference(context, LOCATION_RESPONSIVENESS, locationResponsiveness);
	}
	
	public static void setProviderPreferences(Context context, JSONArray preferences) {
		setPreference(context, PROVIDER_PREFERENCES, preferences.toString());
	}
	
	/**
	 * Returns the stored list, or an empty array when nothing is stored or the stored text is not
	 * a JSON array; LocationService treats index 0 as the highest priority.
	 */
	public static JSONArray getProviderPreferences(Context context) {
		JSONArray result = null;
		try {
			result = new JSONArray(getPreference(context, PROVIDER_PREFERENCES, "[]"));
		} catch (JSONException e) {
			result = new JSONArray();
		}
		return result;
	}

	/**
	 * Milliseconds, default 15 minutes; compared with the age of the reference area's lastSynched.
	 */
	static long getSyncInterval(Context context)
	{
		return getPreference(context, SYNC_INTERVAL, 15*60*1000L);
	}

	/**
	 * Default 100000; compared with Location.distanceTo results, which are meters, and 5% of it
	 * sets the distance of the center fuzz.
	 */
	static int getRefAreaRadius(Context context)
	{
		return getPreference(context, REF_AREA_RADIUS, 100*1000);
	}

	/**
	 * Milliseconds, default 5 minutes; used both as the providers' minimum update time and as the
	 * minimum gap between accepted fixes.
	 */
	static long getLocationResponsiveness(Context context)
	{
		return getPreference(context, LOCATION_RESPONSIVENESS, 5*60*1000L);
	}

	static int getLocationsSearchRadius(Context context)
	{
		return getPreference(context, LOCATIONS_SEARCH_RADIUS, 2000);
	}

	static int getMaxLocationsPerSearch(Context context)
	{
		return getPreference(context, MAX_LOCATIONS_PER_SEARCH, 10);
	}

	static int getMinLocationsPerSearch(Context context)
	{
		return getPreference(context, MIN_LOCATIONS_PER_SEARCH, 1);
	}

	/**
	 * Storing null makes getCurrentRefArea return null, which LocationService treats as needing a
	 * new area; if serialization throws JSONException, the previously stored area stays.
	 */
	public static void setCurrentRefArea(Context context, ReferenceArea referenceArea)
	{
		if (referenceArea == null) {
			setPreference(context, CURRENT_REF_AREA, null);
		} 
		else {
			try {
				setPreference(context, CURRENT_REF_AREA, LocationUtils.referenceAreaToJson(referenceArea).toString());
			} catch (JSONException e) {
				// Should not happen
			}
		}
	}
	
	/**
	 * Returns null when nothing is stored or the stored text fails to parse; a stored centerless
	 * area comes back non-null with a null center.
	 */
	static ReferenceArea getCurrentRefArea(Context context)
	{
		String value = getPreference(context, CURRENT_REF_AREA, null);
		ReferenceArea result = null;
		if (value != null) {
			try {
				result = LocationUtils.referenceAreaFromJson(new JSONObject(value));
			} catch (JSONException e) {
				// Should not happen
			}
		}
		return result;
	}
	
	/**
	 * A null state is stored as an empty one, which reads back with no location and radius -1.
	 */
	public static void setCurrentLocationsState(Context context, LocationState locationState)
	{
		if (locationState == null) {
			locationState = new LocationState();
		}
		try {
			setPreference(context, CURRENT_LOCATIONS_STATE, locationState.toJson().toString());
		} catch (JSONException e) {
			// Should not happen
		}
	}
	
	/**
	 * Never returns null; if parsing fails partway, the result keeps whatever fromJson had already
	 * filled in before the exception.
	 */
	public static LocationState getCurrentLocationsState(Context context)
	{
		LocationState result = new LocationState();
		String value = getPreference(context, CURRENT_LOCATIONS_STATE, null);
		if (value != null) {
			try {
				result.fromJson(new JSONObject(value));
			} catch (JSONException e) {
				// Should not happen
			}
		}
		return result;
	}
	
	public static int getDefaultDwellTime(Context context) {
		return getPreference(context, DEFAULT_DWELL_TIME, 60);
	}

	/**
	 * The center is the point that LocationService measures distances against and sets to the
	 * fuzzed fix, while realCenter keeps the unfuzzed fix. Null centers with radius -1 mark a
	 * cleared area, and a lastSynched at the epoch marks an area that has not yet been synced.
	 */
	public static class ReferenceArea
	{
		private Location center;
		private Location realCenter;
		private int radius;
		private Date lastSynched;
		
		public ReferenceArea(Location center, Location realCenter, int radius, Date lastSynched)
		{
			this.center = center;
			this.realCenter = realCenter;
			this.radius = radius;
			this.lastSynched = lastSynched;
		}

		public Location getCenter()
		{
			return center;
		}

		public void setLastSynched(Date lastSynched) {
			this.lastSynched = lastSynched;
		}

		public Location getRealCenter()
		{
			return realCenter;
		}

		public int getRadius()
		{
			return radius;
		}
		
		public Date getLastSynched() {
			return lastSynched;
		}
	}
	
	/**
	 * Geofence bookkeeping: location and radius describe the last searched circle, activeIds holds
	 * the ids confirmed through setActiveIds, toAddIds and toRemoveIds queue changes,
	 * currentTaskIds is the batch in progress, and trackedIBeacons lists the non-geofence ids from
	 * the last search.
	 */
	public static class LocationState {
		private Location location;
		private int radius;
		private boolean active;
		private Set<String> activeIds;
		private Set<String> toAddIds;
		private Set<String> toRemoveIds;
		private Set<String> currentTaskIds;
		private Set<String> trackedIBeacons;

		public LocationState() {
			this.location = null;
			// A radius of -1 together with a null location means that no search circle has been
			// recorded yet.
			this.radius = -1;
			this.active = false;
			this.activeIds = new HashSet<String>();
			this.currentTaskIds = new HashSet<String>();
			this.toAddIds = new HashSet<String>();
			this.toRemoveIds = new HashSet<String>();
			this.trackedIBeacons = new HashSet<String>();
		}
		
		public Location getLocation() {
			return location;
		}

		/**
		 * Replaces the search circle and compares the geofence ids in newLocations with activeIds.
		 * New ids join toAddIds, active ids missing from the list join toRemoveIds, and every
		 * entry that is not a Geofence goes to trackedIBeacons. Both queues only grow here, so
		 * entries from earlier calls remain. Example: activeIds {a, b} with geofences {b, c} adds
		 * c to toAddIds and a to toRemoveIds.
		 */
		public void update(Location location, int radius, List<Location2> newLocations) {
			trackedIBeacons.clear();
			
			this.location = location;
			this.radius = radius;
			Set<String> ids = new HashSet<String>();
			for (Location2 ll : newLocations) {
				if (ll instanceof Geofence) {
					Geofence l = (Geofence) ll;
					String id = l.getLocationId();
					ids.add(l.getLocationId());
					if (!activeIds.contains(id)) {
						toAddIds.add(id);
					}
				} else {
					trackedIBeacons.add(ll.getLocationId());
				}
			}
			for (String id : activeIds) {
				if (!ids.contains(id)) {
					toRemoveIds.add(id);
				}
			}
		}
		
		/**
		 * Re-queues for adding each id from oldLocations that is still in activeIds.
		 */
		public void markToAdd(List<Location2> oldLocations) {
			for (Location2 ll : oldLocations) {
				if (activeIds.contains(ll.getLocationId())) {
					toAddIds.add(ll.getLocationId());
				}
			}
		}
		
		/**
		 * Coordinates are written as strings and left out when there is no location, which
		 * fromJson detects through the missing latitude key.
		 */
		JSONObject toJson() throws JSONException {
			JSONObject result = new JSONObject();
			if (location != null) {
				result.put("latitude", String.valueOf(location.getLatitude()));
				result.put("longitude", String.valueOf(location.getLongitude()));
			}
			result.put("radius", radius);
			result.put("active", active);
			result.put("activeIds", new JSONArray(activeIds));
			result.put("toAddIds", new JSONArray(toAddIds));
			result.put("toRemoveIds", new JSONArray(toRemoveIds));
			result.put("currentTaskIds", new JSONArray(currentTaskIds));
			result.put("trackedIBeacons", new JSONArray(trackedIBeacons));
			return result;
		}
		
		/**
		 * Adds to the existing sets rather than replacing them, so call it on a fresh state.
		 * Coordinates pass through float and keep about seven significant digits. A missing
		 * "active" reads as false; any other missing key throws JSONException.
		 */
		void fromJson(JSONObject json) throws JSONException {
			if (json.has("latitude")) {
				location = new Location("");
				location.setLatitude(Float.parseFloat(json.getString("latitude")));
				location.setLongitude(Float.parseFloat(json.getString("longitude")));
			}
			
			radius = json.getInt("radius");
			active = json.optBoolean("active", false);
			
			JSONArray array = json.getJSONArray("activeIds");
			for (int i = 0; i < array.length(); ++i) {
				activeIds.add(array.getString(i));
			}
			array = json.getJSONArray("toAddIds");
			for (int i = 0; i < array.length(); ++i) {
				toAddIds.add(array.getString(i));
			}
			array = json.getJSONArray("toRemoveIds");
			for (int i = 0; i < array.length(); ++i) {
				toRemoveIds.add(array.getString(i));
			}
			array = json.getJSONArray("currentTaskIds");
			for (int i = 0; i < array.length(); ++i) {
				currentTaskIds.add(array.getString(i));
			}
			array = json.getJSONArray("trackedIBeacons");
			for (int i = 0; i < array.length(); ++i) {
				trackedIBeacons.add(array.getString(i));
			}
		}
		
		public void setActive(boolean active) {
			this.active = active;
		}
		
		/**
		 * Moves each given id out of the add queue and into activeIds; a null array adds nothing,
		 * and the batch in progress is cleared in either case.
		 */
		public void setActiveIds(String[] ids) {
			if (ids != null) {
				for (int i = 0; i < ids.length; ++i) {
					String id = ids[i];
					activeIds.add(id);
					toAddIds.remove(id);
				}
			}
			
			currentTaskIds.clear();
		}
		
		public int getRadius() {
			return radius;
		}
		
		public boolean isActive() {
			return active;
		}
		
		public Set<String> getToAddIds() {
			return toAddIds;
		}
		
		public Set<String> getToRemoveIds() {
			return toRemoveIds;
		}
		
		public Set<String> getCurrentTaskIds() {
			return currentTaskIds;
		}
		
		public Set<String> getTrackedIBeacons() {
			return trackedIBeacons;
		}
		
		/**
		 * Copies the remove queue as the current batch and replaces any earlier batch; later
		 * changes to toRemoveIds do not alter the copy.
		 */
		public void startRemoveTasks() {
			currentTaskIds = new HashSet<String>(toRemoveIds);
		}
		
		public void startAddTasks() {
			currentTaskIds = new HashSet<String>(toAddIds);
		}
		
		public void clearTasks() {
			currentTaskIds.clear();
		}
		
		/**
		 * Removes each id in the batch from activeIds and toRemoveIds, then empties the batch;
		 * toAddIds is left as it is.
		 */
		public void completeTasks() {
			for (String id : currentTaskIds) {
				activeIds.remove(id);
				toRemoveIds.remove(id);
			}
			currentTaskIds.clear();
		}
	}

	static class LocationUrlBuilder extends UrlBuilder
	{
		final String buildUrl(Context context)
		{
			return buildUrlFor(getBaseUrl(), context);
		}

		/**
		 * Passes the segments dla, 1.0, apps, app key, users, user id, channels, channel id and
		 * locations in that order to the inherited buildUrl. The last argument is a ?uuid= query
		 * when a beacon uuid is stored, and otherwise an empty string.
		 */
		final String buildUrlFor(String baseLocationUrl, Context context)
		{			
			RegistrationDetails registrationDetails = MceSdk.getRegistrationClient().getRegistrationDetails(context);
			String uuid = BeaconSettings.getBeaconsUuid(context);
			
			final String appendQuery;
			if (uuid != null) {
				appendQuery = "?uuid=" +  uuid;
			} else {
				appendQuery = "";
			}
			final String locationUrl = buildUrl(baseLocationUrl, "dla", "1.0", "apps", MceSdk.getRegistrationClient().getAppKey(context), "users",
					registrationDetails.getUserId(), "channels", registrationDetails.getChannelId(), "locations", appendQuery);
			return locationUrl;
		}
	}
}
