/*
 * Handles geofence transition intents from Location Services and turns each triggering geofence
 * into an event and a broadcast. Errors are logged, and transition types other than enter (1),
 * exit (2) and dwell (4) are ignored. For a supported transition, one background thread loops over
 * the triggering geofences. For each one it queues a location event through
 * LocationEventsIntentService.trackLocation. It then looks up the stored geofence through
 * LocationSync and broadcasts it as JSON with the entry, exit or dwell feedback action.
 */
package com.ibm.mce.sdk.location;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.location.GeofencingEvent;
import com.ibm.mce.sdk.api.Constants;
import com.ibm.mce.sdk.registration.FeedbackBroadcaster;
import com.ibm.mce.sdk.util.Logger;

import java.util.List;

import org.json.JSONException;

/**
 * Handles geofence transition events.
 */
public class GeofenceIntentService extends IntentService {
    
	/**
	 * Sets an identifier for the service
	 */
	public GeofenceIntentService() {
		
		super("GeofenceIntentService");
	}

	/**
	 * Builds a log-only list of request ids in braces: two geofences "a" and "b" give "{a, b}",
	 * and a null or empty list gives "{}".
	 */
	private String describeGeofences(List<com.google.android.gms.location.Geofence> geofences) {
		
		final StringBuilder builder = new StringBuilder();

		builder.append("{");
		
		if (geofences != null && !geofences.isEmpty()) {
			
			// The first id is appended without a separator, so the loop below puts ", " only
			// between entries.
			builder.append(geofences.get(0).getRequestId());
			
			for (int i = 1; i < geofences.size(); i++) {
				
				builder.append(", ").append(geofences.get(i).getRequestId());
			}
		}

		builder.append("}");
		
		return builder.toString();
	}

	/**
	 * Handles incoming geofence transition intents.
	 * @param intent the intent sent by Location Services
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		
		final String LOGTAG = "@Location.@Geofence.@IntentService";
		
		Logger.logDebug(LOGTAG, "onHandleIntent: event received.");

		GeofencingEvent geofenceEvent = GeofencingEvent.fromIntent(intent);

		// On error only the numeric error code is logged; no event is tracked and nothing is
		// broadcast.
		if (geofenceEvent.hasError()) {
			
			String errorMessage = Integer.toString(geofenceEvent.getErrorCode());
			Logger.logError(LOGTAG, "Location Services error: " + errorMessage);
		} else {
			
			final int transitionType = geofenceEvent.getGeofenceTransition();
			Logger.logVerbose(LOGTAG, "onHandleIntent: receive transition type: " + transitionType);
			// 1 = enter, 2 = exit, 4 = dwell
			if (transitionType != 1 &&
				transitionType != 2 &&
				transitionType != 4) {
				
				Logger.logVerbose(LOGTAG, "onHandleIntent: unhandled transition type: " + transitionType);
			} else {
				
				final List<com.google.android.gms.location.Geofence> geofences = geofenceEvent.getTriggeringGeofences();
				Logger.logVerbose(LOGTAG, "onHandleIntent: received geofences: " + describeGeofences(geofences));

				// Without triggering geofences the method returns before any thread is started, so
				// nothing is tracked.
				if (null == geofences || geofences.isEmpty()) {
					
					return;
				}
				
				// The loop runs on a separate thread, so onHandleIntent returns without waiting.
				// The thread uses only final locals and the application context.
				new Thread(new Runnable() {
					
					@Override
					public void run() {

						String geofenceId;
						for (com.google.android.gms.location.Geofence g : geofences) {

							// The three branches differ only in the event name passed to
							// trackLocation and the broadcast action.
							if (transitionType == 1) {
								
								geofenceId =  g.getRequestId();
								// trackLocation starts its own thread, so the event send goes
								// ahead independently of the lookup and broadcast below.
								LocationEventsIntentService.trackLocation(GeofenceIntentService.this.getApplicationContext(), "geofence",
									geofenceId,	"enter");

								// A JSONException from serialising skips only this geofence's
								// broadcast; its event is already queued and the loop moves on to
								// the next geofence.
								try {
									Geofence geofence = (Geofence)LocationSync.findLocationById(GeofenceIntentService.this.getApplicationContext(),
											geofenceId);

									if (geofence == null) {
										// When the id is not found locally, a placeholder with the
										// request id and fixed values is broadcast instead, so
										// listeners still receive an entry.
										geofence = new Geofence(g.getRequestId(), 0, 0, -1, -1);
									}
									Bundle bundle = new Bundle();
									bundle.putString("com.ibm.mce.sdk.GEOFENCE", LocationJson.toJson(geofence).toString());
									FeedbackBroadcaster.broadcast(GeofenceIntentService.this.getApplicationContext(),
											Constants.Feedback.BroadcastAction.GEOFENCE_ENTRY, bundle, null);
								} catch (JSONException e) {
									// do nothing
								}
							} else if (transitionType == 2) {
								
								geofenceId = g.getRequestId();
								LocationEventsIntentService.trackLocation(GeofenceIntentService.this.getApplicationContext(), "geofence",
									geofenceId,	"exit");

								try {
									Geofence geofence = (Geofence)LocationSync.findLocationById(GeofenceIntentService.this.getApplicationContext(),
											geofenceId);

									if (geofence == null) {
										// Same fallback as for entry, so an unknown geofence still
										// produces an exit broadcast.
										geofence = new Geofence(g.getRequestId(), 0, 0, -1, -1);
									}
									Bundle bundle = new Bundle();
									bundle.putString("com.ibm.mce.sdk.GEOFENCE", LocationJson.toJson(geofence).toString());
									FeedbackBroadcaster.broadcast(GeofenceIntentService.this.getApplicationContext(),
											Constants.Feedback.BroadcastAction.GEOFENCE_EXIT, bundle, null);
								} catch (JSONException e) {
									// do nothing
								}
							} else if (transitionType == 4) {
								
								geofenceId = g.getRequestId();
								LocationEventsIntentService.trackLocation(GeofenceIntentService.this.getApplicationContext(), "geofence",
									geofenceId,	"dwell");

								try {
									Geofence geofence = (Geofence)LocationSync.findLocationById(GeofenceIntentService.this.getApplicationContext(),
											geofenceId);

									if (geofence == null) {
										// Same fallback as for entry and exit, so an unknown
										// geofence still produces a dwell broadcast.
										geofence = new Geofence(g.getRequestId(), 0, 0, -1, -1);
									}
									Bundle bundle = new Bundle();
									bundle.putString("com.ibm.mce.sdk.GEOFENCE", LocationJson.toJson(geofence).toString());
									FeedbackBroadcaster.broadcast(GeofenceIntentService.this.getApplicationContext(),
											Constants.Feedback.BroadcastAction.GEOFENCE_DWELL, bundle, null);
								} catch (JSONException e) {
									// do nothing
								}
							}
						}
					}
				}).start();
			}
		}
	}
}
