/*
 * Bootstraps the SDK when the host application is created. init first resolves settings from the
 * MceConfig.json asset, or from the application's manifest meta-data when any step of reading that
 * asset throws or it yields null. It pushes those settings into the logging, image cache,
 * location, beacon, endpoint and session stores and starts registration. It then registers
 * activity lifecycle callbacks and finally loads notification-action plugins from asset manifests.
 * The lifecycle callbacks keep a static reference to the resumed activity, switch beacon scan
 * latency with it, forward pause and resume to session handling, and throttle a service keep-alive
 * check. SdkInitLifecycleCallbacks receives hooks at the metadata, start and plugin stages.
 */
package com.ibm.mce.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.ibm.mce.sdk.Endpoint;
import com.ibm.mce.sdk.SessionPreferences;
import com.ibm.mce.sdk.api.notification.MceNotificationAction;
import com.ibm.mce.sdk.api.notification.MceNotificationActionRegistry;
import com.ibm.mce.sdk.beacon.BeaconScannerService;
import com.ibm.mce.sdk.beacon.BeaconSettings;
import com.ibm.mce.sdk.location.LocationService;
import com.ibm.mce.sdk.location.LocationSettings;
import com.ibm.mce.sdk.location.LocationSync;
import com.ibm.mce.sdk.util.AssetReader;
import com.ibm.mce.sdk.util.Logger;
import com.ibm.mce.sdk.service.PersistentAlarmScheduler;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point to initiate control of SDK
 * <p>
 * This class performs the following actions:<br>
 * <ul>
 * <li>Reads configuration defaults <i>MceConfig.json</i>
 * <li>Loads plugin manifests for action handlers
 * </ul>
 */
public class MceApplication extends Application implements SdkInitLifecycleCallbacks {
	private static final String TAG = "MceApplication";

	/**
	 * Copyright
	 */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5725E28, 5725S01, 5725I03\n\u05b2\u00a9 Copyright Example Corp. 2016, ${YEAR}.\nUS Government Users Restricted Rights - "
			+ "Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Returns the activity most recently resumed, or null before any resume and after that same
	 * activity pauses, stops or is destroyed; only SessionActivityCallbacks writes it.
	 */
	public static Activity getCurrentForegroundActivity() {
		return currentForegroundActivity;
	}

	/**
	 * Holds a strong static reference to the activity; it is cleared only when the very same
	 * instance pauses, stops or is destroyed.
	 */
	private static Activity currentForegroundActivity = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Passing this as the callbacks routes the hooks to the empty overrides at the end of the
		// class, which subclasses can replace.
		init(this, this);
	}

	/**
	 * Initializes plugins and the SDK
	 * 
	 * @param application
	 *            the application, never <code>null</code>
	 */
	public static void init(Application application, SdkInitLifecycleCallbacks callbacks) {
		// Configuration and registration run before the lifecycle callbacks are registered, and
		// plugins load last; init has no guard, so each call registers another callback set and
		// reloads every plugin.
		startMceSdk(application, callbacks);
		application.registerActivityLifecycleCallbacks(getLifecycleCallbacks());
		loadPlugins(application, callbacks);
	}

	/**
	 * Returns a new instance on each call; the class has no fields, so instances are
	 * interchangeable.
	 */
	private static SessionActivityCallbacks getLifecycleCallbacks() {
		return new SessionActivityCallbacks();
	}

	private static class SessionActivityCallbacks implements ActivityLifecycleCallbacks {

		/**
		 * Sessions default to enabled for each activity; an activity opts out with a
		 * mceSessionEnabled meta-data entry set to false in its manifest declaration, while a
		 * missing bundle or key keeps true.
		 */
		private boolean isSessionEnabled(Activity activity) {
			boolean sessionEnabled = true;
			Bundle metadata = getActivityMetadata(activity);
			if (metadata != null && metadata.containsKey("mceSessionEnabled")) {
				sessionEnabled = metadata.getBoolean("mceSessionEnabled");
			}
			return sessionEnabled;
		}

		/**
		 * Returns the activity's manifest meta-data, or null when there is none or the lookup
		 * throws, for example when the component cannot be found; the failure is logged and not
		 * rethrown.
		 */
		private Bundle getActivityMetadata(Activity activity) {
			try {
				ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(),
						PackageManager.GET_META_DATA);
				if (info != null) {
					return info.metaData;
				}
			} catch (Exception e) {
				Logger.logError("MceApplication", "Failed to get metadata for activity " + activity.getLocalClassName());
			}
			return null;
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			// do nothing
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			// The reference is cleared only when the destroyed activity is the tracked one, so
			// destroying a background activity leaves the current foreground reference intact.
			if (MceApplication.currentForegroundActivity == activity) {
				MceApplication.currentForegroundActivity = null;
				BeaconScannerService.setLowLatencyMode(false);
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {
			// Session pause is skipped for opted-out activities, but the foreground reference is
			// still cleared for them.
			if (isSessionEnabled(activity)) {
				MceSdk.handleOnPause(activity.getApplicationContext());
			}
			if (MceApplication.currentForegroundActivity == activity) {
				MceApplication.currentForegroundActivity = null;
				BeaconScannerService.setLowLatencyMode(false);
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {
			if (isSessionEnabled(activity)) {
				MceSdk.handleOnResume(activity.getApplicationContext());
			}
			// This runs regardless of the session flag, so every resumed activity becomes the
			// foreground activity and switches beacon scanning to low latency.
			MceApplication.currentForegroundActivity = activity;
			BeaconScannerService.setLowLatencyMode(true);

			// The stored value is a wall-clock deadline in milliseconds; zero or below means no
			// check has been scheduled yet.
			long delayTime = SessionPreferences.getNextServiceCheckTime(activity.getApplicationContext());
			if (delayTime > 0) {
				// Throttles the keep-alive. With a stored deadline T, a resume at T-30000 does
				// nothing, while a resume at T+5000 runs ensureAlive and stores T+65000.
				if (System.currentTimeMillis() > delayTime) {
					Logger.logDebug("MceApplication", "ensuring services");
					PersistentAlarmScheduler scheduler = new PersistentAlarmScheduler(activity.getApplicationContext());
					scheduler.ensureAlive(false);

					// schedule the next check one minute from now
					delayTime = System.currentTimeMillis() + 60 * 1000;
					SessionPreferences.setNextServiceCheckTime(activity.getApplicationContext(), delayTime);
				}
			} else {
				// schedule the next check one minute from now
				delayTime = System.currentTimeMillis() + 60 * 1000;
				// The first resume with no stored deadline only schedules one, so services are
				// first checked on a later resume at least a minute after it.
				SessionPreferences.setNextServiceCheckTime(activity.getApplicationContext(), delayTime);
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			// do nothing
		}

		@Override
		public void onActivityStarted(Activity activity) {
			// do nothing
		}

		@Override
		public void onActivityStopped(Activity activity) {
			// After a pause of this same activity the reference is already null, so this branch
			// acts only when no pause cleared it first.
			if (MceApplication.currentForegroundActivity == activity) {
				MceApplication.currentForegroundActivity = null;
				BeaconScannerService.setLowLatencyMode(false);
			}
		}
	}

	/**
	 * This is the asset folder scanned by loadPlugins; each entry directly inside it is read as
	 * one JSON plugin manifest.
	 */
	private static final String PLUGINS_PATH = "mce/plugins";

	/**
	 * Instantiates the class named by the manifest's class key through its public no-argument
	 * constructor. The class must have one and implement MceNotificationAction, or the cast
	 * throws. The instance is registered under the type key, and a missing class or type key
	 * throws JSONException.
	 */
	private static void loadAction(Application application, JSONObject actionManifest) throws ClassNotFoundException,
			JSONException, InstantiationException, IllegalAccessException {
		// Load the class and create the instance
		MceNotificationAction action = (MceNotificationAction) Class.forName(actionManifest.getString("class"))
				.newInstance();
		// optString returns an empty string for a missing key and the text form of a nested object
		// otherwise, so both a string holding JSON and an inline object reach new JSONObject;
		// blank values skip init.
		String initOptions = actionManifest.optString("initOptions");
		// If configured, initialize the action
		if (initOptions != null && initOptions.trim().length() > 0) {
			action.init(application, new JSONObject(initOptions.trim()));
		}
		// Register the plugin
		MceNotificationActionRegistry.registerNotificationAction(actionManifest.getString("type"), action);
	}

	private static void loadPlugin(Application application, String resourceName, SdkInitLifecycleCallbacks callback)
			throws IOException, JSONException, ClassNotFoundException, InstantiationException, IllegalAccessException {
		// Load and parse the plugin manifest
		String json = AssetReader.readAsset(application, PLUGINS_PATH + "/" + resourceName);
		// The manifest must be a JSON object; its optional notification-actions array lists action
		// entries, and a manifest without that array contributes nothing.
		JSONObject plugin = new JSONObject(json);
		JSONArray notificationActions = plugin.optJSONArray("notification-actions");
		// Load and register custom action handlers
		if (notificationActions != null) {
			for (int i = 0; i < notificationActions.length(); i++) {
				JSONObject action = notificationActions.getJSONObject(i);
				// An exception from one action propagates out and aborts the remaining actions of
				// this plugin and of every later plugin, because loadPlugins catches only once
				// around the whole loop.
				loadAction(application, action);

				// The callback sees each action only after it has been created, initialized and
				// registered.
				if (callback != null) {
					callback.onPluginActionLoad(action);
				}
			}
		}
	}

	/**
	 * Every exception is logged and swallowed here, so a plugin error does not propagate out of
	 * init.
	 */
	private static void loadPlugins(Application application, SdkInitLifecycleCallbacks callback) {
		try {
			// Load all of the plugins
			String[] resources = application.getResources().getAssets().list(PLUGINS_PATH);
			// A missing or empty folder is not an error; it only logs a debug line.
			if (resources != null && resources.length > 0) {
				for (int i = 0; i < resources.length; i++) {
					loadPlugin(application, resources[i], callback);
				}
			} else {
				Logger.logDebug(TAG, "No Plugins found");
			}
		} catch (Exception e) {
			Logger.logError(TAG, "Error loading plugins", e);
		}
	}

	/**
	 * Values start at built-in defaults and are replaced by the JSON asset. If that path does not
	 * complete, manifest meta-data keys that are present override them instead. The resolved
	 * values are then pushed into the SDK stores, ending with the registration start and the
	 * onStart hook. A JSON failure after some keys were already read leaves those values set.
	 */
	private static void startMceSdk(Application application, SdkInitLifecycleCallbacks callback) {
		// Read the default configuration file
		String mceAppKey = null;
		String mceSenderId = null;
		boolean mceSessionEnabled = true;
		// The session timeout is in minutes, matching the sessionDurationInMinutes profile label
		// written below.
		int mceSessionDuration = 20;
		String loglevel = null;
		boolean logfile = false;
		int logIterations = 0;
		long logIterationDuration = 0;
		int logBufferSize = 1;
		String _mceServerUrl = null;
		// A value of -1 means not configured; only positive values are stored further down.
		int mEventsTimeInterval = -1;
		boolean useInMemoryImageCache = true;
		int inMemoryImageCacheCapacityInMB = 20;
		boolean useFileImageCache = true;
		int fileImageCacheCapacityInMB = 100;
		boolean groupByAttribution = false;

		// LOCATION SEARCH PARAMETERS
		int syncRadius = 100 * 1000;
		int locationsSearchRadius = 2000;
		int maxLocationsForSearch = 10;
		int minLocationsForSearch = 1;
		// Every interval is kept in milliseconds, while both configuration sources give intervals
		// in seconds that are multiplied by 1000.
		long syncInterval = 900 * 1000;
		long locationResponsiveness = 300 * 1000;
		long beaconForegroundScanDuration = 5 * 1000;
		long beaconForegroundScanInterval = 30 * 1000;
		long beaconBackgroundScanDuration = 30 * 1000;
		long beaconBackgroundScanInterval = 300 * 1000;
		String uuid = null;
		// Starting from the LocationSettings default array means a malformed override leaves that
		// default in place.
		JSONArray providerPreferences = LocationSettings.providers;
		// JSON CONFIGURATION
		boolean fromMetaData = true;
		// fromMetaData stays true unless the whole JSON block succeeds. A null asset, malformed
		// JSON, or a missing appKey.prod or senderId all fall back to meta-data.
		try {
			Log.d(TAG, "Trying to load JSON config...");
			String json = AssetReader.readAsset(application, "MceConfig.json");
			if (json != null) {
				JSONObject config = new JSONObject(json);

				// appKey must be a JSON object, and only its prod entry is read.
				mceAppKey = config.getJSONObject("appKey").getString("prod");
				mceSenderId = config.getString("senderId");
				mceSessionEnabled = config.optBoolean("sessionsEnabled", true);
				mceSessionDuration = config.optInt("sessionTimeout", 20);
				if (config.has("metricTimeInterval")) {
					mEventsTimeInterval = config.getInt("metricTimeInterval");
				}
				// The default is the name of Logger.LogLevel.error; the value is later resolved
				// with valueOf, so it must match an enum constant name exactly.
				loglevel = config.optString("loglevel", Logger.LogLevel.error.name());
				logfile = config.optBoolean("logfile", false);
				logIterations = config.optInt("logIterations", 1);
				// Hours are converted to milliseconds in int arithmetic before widening; for
				// example, 24 gives 86400000, and values above 596 overflow int.
				logIterationDuration = config.optInt("logIterationDurationInHours", 0) * 60 * 60 * 1000;
				logBufferSize = config.optInt("logBufferSize", 10);

				useInMemoryImageCache = config.optBoolean("useInMemoryImageCache", true);
				useFileImageCache = config.optBoolean("useFileImageCache", true);
				inMemoryImageCacheCapacityInMB = config.optInt("inMemoryImageCacheCapacityInMB", 20);
				fileImageCacheCapacityInMB = config.optInt("fileImageCacheCapacityInMB", 100);

				// Allow the user to override the defaults
				groupByAttribution = config.optBoolean("groupNotificationsByAttribution", false);

				// OVERRIDE LOCATIONS SETTINGS
				JSONObject locationSection = config.optJSONObject("location");
				if (locationSection != null) {
					JSONObject syncSection = locationSection.optJSONObject("sync");
					if (syncSection != null) {
						// The radius is clamped to at least 1000, so a configured 500 becomes
						// 1000.
						syncRadius = Math.max(1000, syncSection.optInt("syncRadius", syncRadius));
						// intervals use seconds on the surface
						syncInterval = Math.max(1, syncSection.optLong("syncInterval", syncInterval / 1000)) * 1000;
						// The default is divided by 1000 so that an absent key round-trips: 300000
						// ms becomes 300 s and then 300000 again. A configured 0 or negative value
						// becomes 1 s.
						locationResponsiveness = Math.max(1, syncSection.optLong("locationResponsiveness", locationResponsiveness / 1000))  * 1000;
						minLocationsForSearch = Math.max(1, syncSection.optInt("minLocationsForSearch", minLocationsForSearch));
						maxLocationsForSearch = Math.max(1, syncSection.optInt("maxLocationsForSearch", maxLocationsForSearch));
						locationsSearchRadius = Math.max(1, syncSection.optInt("locationsSearchRadius", locationsSearchRadius));

						try {
							// The array is read as text and reparsed; on failure the previous
							// value is kept and a warning is logged.
							providerPreferences = new JSONArray(syncSection.optString("providerPreferences", providerPreferences.toString()));
						} catch (JSONException e) {
							Logger.logWarn(TAG, "Bad location provider preferences array: " + syncSection.optString("providerPreferences", providerPreferences.toString()), e );
						}
					}

					JSONObject iBeaconSection = locationSection.optJSONObject("ibeacon");
					if (iBeaconSection != null) {
						// The null fallback leaves uuid null when the key is absent, and a null
						// uuid later only logs a warning instead of being stored.
						uuid = iBeaconSection.optString("uuid", null);

						beaconForegroundScanDuration = Math.max(1,
								iBeaconSection.optLong("beaconForegroundScanDuration", beaconForegroundScanDuration / 1000)) * 1000;
						beaconForegroundScanInterval = Math.max(1,
								iBeaconSection.optLong("beaconForegroundScanInterval", beaconForegroundScanInterval / 1000)) * 1000;
						beaconBackgroundScanDuration = Math.max(1,
								iBeaconSection.optLong("beaconBackgroundScanDuration", beaconBackgroundScanDuration / 1000)) * 1000;
						beaconBackgroundScanInterval = Math.max(1,
								iBeaconSection.optLong("beaconBackgroundScanInterval", beaconBackgroundScanInterval / 1000)) * 1000;
					}
				}

				// optString yields an empty string when baseUrl is absent, and the empty case is
				// skipped before a custom endpoint is set.
				_mceServerUrl = config.optString("baseUrl");

				fromMetaData = false;
			}
		} catch (Exception e) {
			// Noop
		}

		// Meta-data applies only when the JSON path did not complete, and keys absent from the
		// bundle keep their current values.
		if (fromMetaData) {
			Bundle metaData = null;
			// Read from the manifest
			try {
				metaData = application.getPackageManager()
						.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
			} catch (Exception e) {
				Log.e(TAG, "Failed to get application metadata", e);
			}
			Log.d(TAG, "Meta data is " + metaData);
			if (metaData != null) {
				if (metaData.containsKey("mceAppKey")) {
					// get().toString() accepts both numbers and strings, because manifest
					// meta-data values that look numeric are stored as numbers.
					mceAppKey = metaData.get("mceAppKey").toString().trim();
				}
				if (metaData.containsKey("mceSenderId")) {
					mceSenderId = metaData.get("mceSenderId").toString().trim();
				}
				if (metaData.containsKey("mceSessionEnabled")) {
					mceSessionEnabled = metaData.getBoolean("mceSessionEnabled");
				}
				if (metaData.containsKey("mceSessionDuration")) {
					mceSessionDuration = metaData.getInt("mceSessionDuration");
				}
				if (metaData.containsKey("loglevel")) {
					loglevel = metaData.getString("loglevel");
					Log.d(TAG, "Meta data log level: " + loglevel);
				}
				if (metaData.containsKey("logfile")) {
					logfile = metaData.getBoolean("logfile");
				}
				if (metaData.containsKey("logIterations")) {
					logIterations = metaData.getInt("logIterations");
				}
				if (metaData.containsKey("logIterationDurationInHours")) {
					logIterationDuration = metaData.getInt("logIterationDurationInHours") * 60 * 60 * 1000;
				}
				if (metaData.containsKey("logBufferSize")) {
					logBufferSize = metaData.getInt("logBufferSize");
				}
				if (metaData.containsKey("mceServer")) {
					_mceServerUrl = metaData.get("mceServer").toString();
				}
				if (metaData.containsKey("eventsInterval")) {
					// The interval is in minutes and is converted to milliseconds where it is
					// stored below.
					mEventsTimeInterval = metaData.getInt("eventsInterval");
				}

				if (metaData.containsKey("useInMemoryImageCache")) {
					useInMemoryImageCache = metaData.getBoolean("useInMemoryImageCache");
				}
				if (metaData.containsKey("useFileImageCache")) {
					useFileImageCache = metaData.getBoolean("useFileImageCache");
				}
				if (metaData.containsKey("inMemoryImageCacheCapacityInMB")) {
					inMemoryImageCacheCapacityInMB = metaData.getInt("inMemoryImageCacheCapacityInMB");
				}
				if (metaData.containsKey("fileImageCacheCapacityInMB")) {
					fileImageCacheCapacityInMB = metaData.getInt("fileImageCacheCapacityInMB");
				}

				// Allow the app creator to override the defaults
				if (metaData.containsKey("groupNotificationsByAttribution")) {
					groupByAttribution = metaData.getBoolean("groupNotificationsByAttribution");
				}

				// Change the radius for which locations are included in a search
				if (metaData.containsKey("locationsSearchRadius")) {
					locationsSearchRadius = Math.max(1, metaData.getInt("locationsSearchRadius"));
				}

				// OVERRIDE MIN AND MAX LOCATIONS FOR SEARCH
				if (metaData.containsKey("minLocationsForSearch")) {
					minLocationsForSearch = Math.max(1, metaData.getInt("minLocationsForSearch"));
				}
				if (metaData.containsKey("maxLocationsForSearch")) {
					maxLocationsForSearch = Math.max(1, metaData.getInt("maxLocationsForSearch"));
				}

				// OVERRIDE LOCATIONS SETTINGS
				if (metaData.containsKey("syncRadius")) {
					syncRadius = Math.max(1000, metaData.getInt("syncRadius"));
				}

				if (metaData.containsKey("syncInterval")) {
					syncInterval = Math.max(1, metaData.getLong("syncInterval")) * 1000;
				}

				if (metaData.containsKey("locationResponsiveness")) {
					locationResponsiveness = Math.max(1, metaData.getLong("locationResponsiveness")) * 1000;
				}

				// IBEACON SETTINGS
				if (metaData.containsKey("beaconForegroundScanDuration")) {
					beaconForegroundScanDuration = Math.max(1, metaData.getLong("beaconForegroundScanDuration")) * 1000;
				}
				if (metaData.containsKey("beaconForegroundScanInterval")) {
					beaconForegroundScanInterval = Math.max(1, metaData.getLong("beaconForegroundScanInterval")) * 1000;
				}
				if (metaData.containsKey("beaconBackgroundScanDuration")) {
					beaconBackgroundScanDuration = Math.max(1, metaData.getLong("beaconBackgroundScanDuration")) * 1000;
				}
				if (metaData.containsKey("beaconBackgroundScanInterval")) {
					beaconBackgroundScanInterval = Math.max(1, metaData.getLong("beaconBackgroundScanInterval")) * 1000;
				}
				if (metaData.containsKey("uuid")) {
					uuid = metaData.getString("uuid");
				}

				// providerPreferences
				if (metaData.containsKey("providerPreferences")) {
					try {
						providerPreferences = new JSONArray(metaData.getString("providerPreferences"));
					} catch (JSONException e) {
						Logger.logError(TAG, "Bad location provider preferences array: " + metaData.getString("providerPreferences"), e);
					}
				}

				// Done overriding settings
				if (callback != null) {
					// The hook receives the whole bundle after the built-in keys are applied, so
					// callers can read their own keys; it is not called on the JSON path.
					callback.handleMetadata(metaData);
				}

			}
		}

		if (logfile) {
			// log the external storage state used for file logging
			Logger.logError(TAG,
					"External storage: " + Environment.getExternalStorageState() + ", "
							+ Environment.getExternalStorageDirectory() + " "
							+ (Environment.getExternalStorageDirectory() != null
									? Environment.getExternalStorageDirectory().exists() : ""));
		} else {
			Logger.logError(TAG, "No log to file");
		}
		// need to enable logging at this point
		try {
			// valueOf throws for a null or unknown name, for example meta-data without a loglevel
			// key. The catch logs it through android.util.Log, and the profile entries are
			// skipped. Those entries are also written only when initFileLogging returns true.
			if (Logger.initFileLogging(application, Logger.LogLevel.valueOf(loglevel), logfile, logIterations,
					logIterationDuration, logBufferSize)) {
				Logger.logProfile("appKey", mceAppKey);
				Logger.logProfile("senderId", mceSenderId);
				Logger.logProfile("sessionEnabled", String.valueOf(mceSessionEnabled));
				Logger.logProfile("sessionDurationInMinutes", String.valueOf(mceSessionDuration));
				Logger.logProfile("metricsTimeInterval", String.valueOf(mEventsTimeInterval));
				Logger.logProfile("logLevel", String.valueOf(loglevel));
			}
		} catch (Exception e) {
			// error enabling logging
			Log.e(TAG, "Failed to initiate logging: " + e);
		}
		if (fromMetaData) {
			Logger.logDebug(TAG, "Metadata config loaded");
		} else {
			Logger.logDebug(TAG, "JSON config loaded");
		}
		
		Log.d(TAG, "Preferences are "  +  mceAppKey + " , " + mceSenderId + " , " + mceSessionEnabled + " , " + mceSessionDuration + " , " +  loglevel + " , "+  logfile + " , "+  _mceServerUrl + " , " + groupByAttribution);
		// The resolved values are applied from here on, after logging setup, and each store
		// receives the application context.
		MceSdk.getNotificationsClient().getNotificationsPreference().setGroupByAttribution(
			application.getApplicationContext(),
			groupByAttribution);

		MediaManager.initCache(application.getApplicationContext(), useInMemoryImageCache, inMemoryImageCacheCapacityInMB, useFileImageCache, fileImageCacheCapacityInMB);

		// LOCATION SETTINGS
		LocationSettings.setLocationsSearchRadius(application.getApplicationContext(), locationsSearchRadius);
		LocationSettings.setMinLocationsPerSearch(application.getApplicationContext(), minLocationsForSearch);
		LocationSettings.setMaxLocationsPerSearch(application.getApplicationContext(), maxLocationsForSearch);
		LocationSettings.setRefAreaRadius(application.getApplicationContext(), syncRadius);
		LocationSettings.setSyncInterval(application.getApplicationContext(), syncInterval);
		LocationSettings.setLocationResponsiveness(application.getApplicationContext(), locationResponsiveness);
		LocationSettings.setProviderPreferences(application.getApplicationContext(), providerPreferences);
		// BEACON SETTINGS
		BeaconSettings.setForegroundScanDuration(application.getApplicationContext(), beaconForegroundScanDuration);
		BeaconSettings.setForegroundScanInterval(application.getApplicationContext(), beaconForegroundScanInterval);
		BeaconSettings.setBackgroundScanDuration(application.getApplicationContext(), beaconBackgroundScanDuration);
		BeaconSettings.setBackgroundScanInterval(application.getApplicationContext(), beaconBackgroundScanInterval);

		if (uuid != null) {
			BeaconSettings.setBeaconsUuid(application.getApplicationContext(), uuid);
		} else {
			Logger.logWarn(TAG, "Beacon UUID is null");
		}

		// check for enabled locations
		if (LocationSettings.getEnableLocations(application.getApplicationContext())) {

			// The location service starts only when the stored settings already have locations
			// enabled; this method does not change that flag. The beacon scanner starts only if
			// tracked iBeacons were saved earlier.
			LocationService.start(application.getApplicationContext());

			LocationSettings.LocationState locations = LocationSettings.getCurrentLocationsState(application.getApplicationContext());
			Logger.logDebug(TAG, "@Location tracked beacons on start are: " + locations.getTrackedIBeacons());

			// now we should see if iBeacon ranging should start
			if (!locations.getTrackedIBeacons().isEmpty()) {
				Logger.logVerbose(TAG, "iBeacons found. Initializing bluetooth scanner");
				BeaconScannerService.startScanner(application.getApplicationContext());

			} else {
				Logger.logVerbose(TAG, "iBeacons not found.");
			}
			LocationSync.enableLocationSupport(application.getApplicationContext());
		}

		// Check for custom server
		if (_mceServerUrl != null && !_mceServerUrl.isEmpty()) {
			Endpoint.getInstance().setCustomEndpoint(_mceServerUrl);
		}

		// A configured interval in minutes, for example 5, is stored as 300000 ms; -1 or 0 leaves
		// the stored value untouched.
		if (mEventsTimeInterval > 0) {
			SessionPreferences.setEventsTimeInterval(application, (long) (mEventsTimeInterval * 60 * 1000));
		}

		// Start the SDK
		MceSdk.getRegistrationClient().start(application, mceAppKey, mceSenderId, mceSessionEnabled, mceSessionDuration,
				loglevel, logfile);
		// The hook receives the prod key for both key parameters, since that is the only app key
		// read.
		if (callback != null) {
			callback.onStart(mceAppKey, mceAppKey, mceSenderId, mceSessionEnabled, mceSessionDuration, loglevel,
					logfile);
		}
	}

	/**
	 * These default hooks are empty; subclasses override them to observe startup stages.
	 */
	@Override
	public void onStart(String appKey, String prodAppKey, String senderId, boolean sessionEnabled, int sessionTimeout,
			String logLevel, boolean logFile) {
		// nothing to do
	}

	@Override
	public void onPluginActionLoad(JSONObject notificationAction) {
		// nothing to do
	}

	@Override
	public void handleMetadata(Bundle metadata) {
		// nothing to do
	}
}
