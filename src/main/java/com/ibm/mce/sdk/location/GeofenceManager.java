/*
 * Keeps the geofences registered with Google Play location services in step with the
 * LocationSettings state that is saved between calls. connectIfNeeded connects the API client when
 * add or remove work is pending. onConnected then runs performGeofenceUpdate on a new thread, and
 * that call sends one add or remove batch. The batch's result handler records the outcome and
 * calls performGeofenceUpdate again, so batches chain until nothing is pending and the client
 * disconnects. Every read and write of that state takes the static LOCK, which LocationSync also
 * takes; a failed batch clears pending tasks and stops, while a failed or suspended connection
 * only clears the active flag.
 */
package com.ibm.mce.sdk.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.ibm.mce.sdk.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The constructor registers this object as the client's connection and failure listener, so
 * connection events come back into the singleton.
 */
public class GeofenceManager implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
	private static final Object instanceLock = new Object();
	/**
	 * volatile lets the unsynchronized fast path in getInstance see a fully constructed object.
	 */
	private static volatile GeofenceManager instance = null;
	
	/**
	 * Guards every read-modify-write of the saved LocationState, both here and in LocationSync.
	 */
	public static final Object LOCK = new Object();
	private static final String TAG = "@Location.$Geofence.@Manager";
	private com.google.android.gms.common.api.GoogleApiClient client;
	private Context context;
	
	/**
	 * Double-checked creation: only the context passed on the first successful call is kept, and
	 * later contexts are ignored.
	 */
	public static GeofenceManager getInstance(Context context) {
		if (instance != null) {
			return instance;
		}
		
		synchronized(instanceLock) {
			if (currentInstance() == null) {
				instance = new GeofenceManager(context);
			}
			
			return currentInstance();
		}
	}
	
	private static GeofenceManager currentInstance() {
		return instance;
	}
	
	/**
	 * Builds the client but does not connect it; connectClient does that later.
	 */
	protected GeofenceManager(Context context) {
		this.context = context;
		this.client = new com.google.android.gms.common.api.GoogleApiClient
			.Builder(context)
			.addApi((com.google.android.gms.common.api.Api) com.google.android.gms.location.LocationServices.API)
			.addConnectionCallbacks((com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks) this)
			.addOnConnectionFailedListener((com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener) this)
			.build();
	}
	
	/**
	 * Looks up connect with getDeclaredMethod, which searches only the client's runtime class and
	 * not its superclasses. Any lookup or call failure is logged and not rethrown.
	 */
	protected void connectClient() {
		try {
			Method m = this.client.getClass().getDeclaredMethod("connect");
			m.invoke(client);
		} catch (Exception e) {
			Logger.logError(TAG, "Failed to connect", e);
		}
	}
	
	protected void disconnectClient() {
		try {
			Method m = this.client.getClass().getDeclaredMethod("disconnect");
			m.invoke(client);
		} catch (Exception e) {
			Logger.logError(TAG, "Failed to connect", e);
		}
	}
	
	/**
	 * Connects to Google Play services unless the geofencing is already active.
	 * <p>
	 * The geofence update itself runs once the connection callbacks are received.
	 */
	public void connectIfNeeded() {
		synchronized(LOCK) {
			LocationSettings.LocationState state = LocationSettings.getCurrentLocationsState(context);
			// Connects only while not already active and while geofences are to be added or
			// removed. The flag is stored right after connecting, so later calls made before the
			// connection callbacks arrive do not connect a second time.
			if (!state.isActive() && !(state.getToAddIds().isEmpty() && state.getToRemoveIds().isEmpty())) {
				connectClient();
				state.setActive(true);
				LocationSettings.setCurrentLocationsState(context, state);
			}
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		synchronized(LOCK) {
			clearEnabledFlag();
			Logger.logVerbose(TAG, "onConnectionSuspended: event received.");		
		}
	}

	/**
	 * Receives the request ids of the batch it reports on. A nonzero status is handled as failure.
	 * On success those ids become the active set and the next batch is started.
	 */
	public void onAddGeofencesResult(int statusCode, String[] byRequestIds) {
		synchronized(LOCK) {
			LocationSettings.LocationState state = LocationSettings.getCurrentLocationsState(context);
			if (statusCode != 0) {
				Logger.logWarn(TAG, "Adding geofences failed: " + statusCode +  " -> " + Arrays.asList(byRequestIds));
				
				// reset the current state
				state.clearTasks();
				LocationSettings.setCurrentLocationsState(context, state);
				
				stopGeofencing();
			} else {
				Logger.logDebug(TAG, "onAddGeofencesResult: adding geofences succeeded: " + Arrays.asList(byRequestIds));
				// The state is read and saved while LOCK is held, so no other LocationState writer
				// runs in between.
				state.setActiveIds(byRequestIds);
				LocationSettings.setCurrentLocationsState(context, state);
				performGeofenceUpdate(); // this can lead to a recursion
			}		
		}
	}

	/**
	 * The removal callback carries no ids, so the ids in flight are read back from
	 * state.getCurrentTaskIds(), which performGeofenceUpdate recorded with startRemoveTasks.
	 */
	public void onRemoveGeofencesResult(int statusCode) {
		synchronized(LOCK) {		
			LocationSettings.LocationState state = LocationSettings.getCurrentLocationsState(context);
			if (statusCode != 0) {
				Logger.logWarn(TAG, "Removing deprecated geofences failed: " + statusCode + " -> " + state.getCurrentTaskIds());
				
				state.clearTasks();
				LocationSettings.setCurrentLocationsState(context, state);
				
				stopGeofencing();
			} else {
				Logger.logDebug(TAG, "onRemoveGeofencesByRequestIdsResult: removing deprecated geofences succeeded: " + state.getCurrentTaskIds());
				state.completeTasks();
				LocationSettings.setCurrentLocationsState(context, state);
				performGeofenceUpdate(); // this might cause a recursion
			}
		}
	}
	
	@Override
	public void onConnected(Bundle connectionHint) {
		Logger.logDebug(TAG, "onConnected: event received");
		// The update runs on a fresh thread because it reads GeofenceDatabase through
		// loadLocationsByIds, which should be kept off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Logger.logVerbose(TAG, "performGeofenceUpdate in thread");
				performGeofenceUpdate();
			}
		}).start();
	}
	
	@Override
	public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {
		synchronized(LOCK) {
			clearEnabledFlag();
			Logger.logVerbose(TAG, "onConnectionFailed: Location client connection failed: " + connectionResult.getErrorCode());
		}
	}

	/**
	 * Callers already hold LOCK: onConnectionSuspended, onConnectionFailed and stopGeofencing.
	 */
	private void clearEnabledFlag() {
		LocationSettings.LocationState state = LocationSettings.getCurrentLocationsState(context);
		state.setActive(false);
		LocationSettings.setCurrentLocationsState(context, state);
	}

	/**
	 * Registers or removes geofences based on the current {@link LocationSettings.LocationState}.
	 * @return <code>true</code> if a update task was processed, <code>false</code> otherwise
	 */
	private boolean performGeofenceUpdate() {
		Logger.logVerbose(TAG, "performGeofenceUpdate");
		synchronized(LOCK) {
			Logger.logVerbose(TAG, "performGeofenceUpdate in sync");
			LocationSettings.LocationState state = LocationSettings.getCurrentLocationsState(context);
			// Adds come first, and removals are sent only once the add list is empty. For example,
			// with A to add and B to remove, the first pass adds A and its result triggers a pass
			// that removes B.
			if (state.getToAddIds().isEmpty()) {
				Logger.logVerbose(TAG, "performGeofenceUpdate - thread: no geofences found");
				if (state.getToRemoveIds().isEmpty()) {
					Logger.logDebug(TAG, "performGeofenceUpdate - thread: no deprecated geofences found - disconnecting");
					// Nothing is pending, so the chain ends: the client disconnects and the active
					// flag clears, letting the next connectIfNeeded start over.
					stopGeofencing();
					return false;
				} else {
					Logger.logVerbose(TAG, "performGeofenceUpdate - thread: found deprecated geofences - removing all deprecated geofences");
					// The ids in flight are recorded before the state is saved, so the result
					// handler can find them.
					state.startRemoveTasks();
					
					removeGeofences(LocationSync.loadLocationsByIds(context, state.getToRemoveIds()));
					// Saved while LOCK is still held, and both result handlers take LOCK before
					// reading the state.
					LocationSettings.setCurrentLocationsState(context, state);
				}		
			} else {
				state.startAddTasks();
				addGeofences(LocationSync.loadLocationsByIds(context, state.getToAddIds()));
				LocationSettings.setCurrentLocationsState(context, state);
			}
	
			return true;
		}
	}

	/**
	 * Removes by request id, which addGeofences sets to the location id, so the ids here match the
	 * registered fences.
	 */
	private void removeGeofences(List<Location2> locationsToRemove) {
		Logger.logVerbose(TAG, "removeGeofences: removing geofence trigger for: " + locationsToRemove);

		List<String> ids = new ArrayList<String>(locationsToRemove.size());
		for (Location2 g : locationsToRemove) {
			ids.add(g.getLocationId());
		}

		com.google.android.gms.common.api.PendingResult<Status> future = com.google.android.gms.location.LocationServices.GeofencingApi.removeGeofences(client, ids);
		applyResultCallback(future, new RemoveGeofencesCallback(this));
	}
	
	private static class RemoveGeofencesCallback implements com.google.android.gms.common.api.ResultCallback<Status> {
		private GeofenceManager manager;
		
		private RemoveGeofencesCallback (GeofenceManager manager) {
			this.manager = manager;
		}
		
		@Override
		public void onResult(Status result) {
			manager.onRemoveGeofencesResult(result.getStatusCode());
		}
	}
	
	/**
	 * Attaches the handler through getMethod, which also finds inherited public methods. If this
	 * fails, the error is logged and no result handler runs for that batch.
	 */
	private void applyResultCallback(com.google.android.gms.common.api.PendingResult<Status> pendingResult, com.google.android.gms.common.api.ResultCallback<Status> resultCallback) {
		try {
			Method setter = pendingResult.getClass().getMethod("setResultCallback", com.google.android.gms.common.api.ResultCallback.class);
			setter.invoke(pendingResult, resultCallback);
		} catch (Exception e) {
			Logger.logError(TAG, "Failed to set callback", e);
		}
	}
	

	/**
	 * Any Throwable while building or requesting stops geofencing, which disconnects and clears
	 * the active flag.
	 */
	private void addGeofences(List<Location2> locationsToAdd) {
		try {
			List<com.google.android.gms.location.Geofence> geofences = new ArrayList<com.google.android.gms.location.Geofence>(locationsToAdd.size());
			// Each location becomes one circular fence keyed by its location id. Dwell time is
			// multiplied by 1000, so 300 gives a 300000 ms loitering delay. 365L keeps the
			// 31536000000 ms expiry in long range, past Integer.MAX_VALUE.
			for (Location2 g : locationsToAdd) {
				Logger.logVerbose(TAG, "[qamark] addNewGeofences: added geofence trigger for: " + g);	
				
				// Enter, exit and dwell (1 | 2 | 4); the geofence expires after 365 days.
				com.google.android.gms.location.Geofence geofence = new com.google.android.gms.location.Geofence.Builder().setCircularRegion(g.getCenterLatitude(), g.getCenterLongitude(), g.getRadius())
						.setRequestId(g.getLocationId())
						.setTransitionTypes(7)
						.setLoiteringDelay(g.getDwellTime() * 1000)
						.setExpirationDuration(365L * 24 * 60 * 60 * 1000)
						.build();
				
				geofences.add(geofence);
			}
			
			// Transitions for every fence are delivered through the same PendingIntent to
			// GeofenceIntentService.
			com.google.android.gms.common.api.PendingResult<Status> future = com.google.android.gms.location.LocationServices.GeofencingApi.addGeofences(client, geofences, createPendingIntent());
			applyResultCallback(future, new AddGeofencesCallback(this, geofences));
		} catch (Throwable t) {
			Logger.logError(TAG, "unexpected error while building geofences triggers", t);
			stopGeofencing();
		}
	}
	
	/**
	 * Holds on to the built fences so the result can be reported with their request ids, in list
	 * order.
	 */
	private static class AddGeofencesCallback implements com.google.android.gms.common.api.ResultCallback<Status> {
		private GeofenceManager manager;
		private List<com.google.android.gms.location.Geofence> geofences;
		private AddGeofencesCallback (GeofenceManager manager, List<com.google.android.gms.location.Geofence> g) {
			this.manager = manager;
			this.geofences = g;
		}
		@Override
		public void onResult(Status result) {
			String[] ids = new String[geofences.size()];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = geofences.get(i).getRequestId();
			}
			
			manager.onAddGeofencesResult(result.getStatusCode(), ids);
		}
	}
	
	/**
	 * Disconnects and clears the active flag under LOCK, so a later connectIfNeeded can reconnect.
	 */
	private void stopGeofencing() {
		synchronized(LOCK) {
			disconnectClient();
			clearEnabledFlag();
		}
	}

	private PendingIntent createPendingIntent() {
		Intent intent = new Intent(context, GeofenceIntentService.class);
		// Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call,
		// updating its extras instead of creating a new one.
		return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

}
