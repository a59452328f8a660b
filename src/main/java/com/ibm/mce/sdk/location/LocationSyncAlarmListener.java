/*
 * Runs a repeating alarm at the configured location sync interval. On each alarm it does nothing
 * unless locations are enabled and registration has a channel id. Otherwise it reads the current
 * location state, starts the beacon scanner only when iBeacons are tracked, and then starts
 * LocationService.
 */
package com.ibm.mce.sdk.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.beacon.BeaconScannerService;
import com.ibm.mce.sdk.service.WakefulAlarmListener;
import com.ibm.mce.sdk.util.Logger;

import java.util.Map;

public class LocationSyncAlarmListener extends WakefulAlarmListener {

	public LocationSyncAlarmListener() {
		
		super(LocationSyncAlarmListener.class.getName());
	}

	@Override
	public void schedule(Context context, AlarmManager alarmManager, PendingIntent pendingIntent, boolean runImmediately) {

		long intervalMs = LocationSettings.getSyncInterval(context);
		// The first trigger is now, whatever runImmediately says. Being inexact, the repeats may
		// be shifted so the system can batch them with other alarms.
		alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), intervalMs, pendingIntent);		
		Logger.logDebug("@Location.@ServerSync.@AlarmListener", "Location sync service was scheduled with interval " + intervalMs);
	}

	@Override
	public void onAlarm(Context context, Map<String, String> data) {

		Logger.logVerbose("@Location.@ServerSync.@AlarmListener", "Location responsiveness service called [" + LocationSettings.getEnableLocations(context) + "]");
		// With locations disabled the alarm ends here, before the registration is read.
		if (!LocationSettings.getEnableLocations(context)) {
			return;
		}
		Logger.logVerbose("@Location.@ServerSync.@AlarmListener", "Location responsiveness service called");
		// Location work starts only once registration has produced a channel id; without one the
		// alarm does nothing this round.
		if (MceSdk.getRegistrationClient().getRegistrationDetails(context).getChannelId() != null) {
			if (LocationSettings.getEnableLocations(context)) {
				Logger.logVerbose("@Location.@ServerSync.@AlarmListener", "Locations are enabled. Initializing locations support");
				LocationSettings.LocationState state = LocationSettings.getCurrentLocationsState(context);

				Logger.logDebug("@Location.@ServerSync.@AlarmListener", "@Location tracked beacons on start are: " + state.getTrackedIBeacons());
				
				// The Bluetooth scanner is started only when the state lists tracked iBeacons.
				if (!state.getTrackedIBeacons().isEmpty()) {
					
					Logger.logVerbose("@Location.@ServerSync.@AlarmListener", "iBeacons found. Initializing bluetooth scanner");
					BeaconScannerService.startScanner(context);
				} else {
					
					Logger.logVerbose("@Location.@ServerSync.@AlarmListener", "iBeacons not found.");
				}

				// LocationService is started whether or not any iBeacons were found.
				LocationService.start(context);
			} else
				{
				Logger.logVerbose("@Location.@ServerSync.@AlarmListener", "Locations are disabled.");
				}
		}
	}

	@Override
	public long getMaxAge(Context context) {

		// The max age equals the sync interval, the same value used as the repeat period in
		// schedule.
		return LocationSettings.getSyncInterval(context);
	}
	
}
