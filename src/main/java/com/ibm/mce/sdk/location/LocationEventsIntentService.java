/*
 * Sends location events (type, id, name) to the server and retries failed sends from a queue with
 * backoff. trackLocation builds the event on a new thread and sends it through the events client
 * with a callback. On success the event is broadcast as SEND_EVENTS. On failure its fields and
 * original timestamp are stored as a task in LocationEventsDatabase, the queue that getQueue
 * returns. For a queued task, shouldRun rebuilds the event and sends it synchronously. prepare,
 * schedule and onFinish advance, read and cancel the shared LocationBackOff that spaces out those
 * retries.
 */
package com.ibm.mce.sdk.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.ibm.mce.sdk.backoff.BackOffBase;
import com.ibm.mce.sdk.api.Constants;
import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.OperationCallback;
import com.ibm.mce.sdk.api.OperationResult;
import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.api.attribute.StringAttribute;
import com.ibm.mce.sdk.api.event.Event;
import com.ibm.mce.sdk.SessionPreferences;
import com.ibm.mce.sdk.events.EventJson;
import com.ibm.mce.sdk.events.EventsManager;
import com.ibm.mce.sdk.queue.TaskQueueManager;
import com.ibm.mce.sdk.registration.FeedbackBroadcaster;
import com.ibm.mce.sdk.service.QueueAlarmListener;
import com.ibm.mce.sdk.util.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Send the location event to the server
 */
public class LocationEventsIntentService extends QueueAlarmListener {

	public LocationEventsIntentService() {
		
		super(LocationEventsIntentService.class.getName());
	}

	public static void trackLocation(final Context context, final String locationType, final String locationId,
		final String name) {
		
		Thread t = new Thread() {
			
			@Override
			public void run() {
				
				super.run();
				
				Logger.logVerbose("@Location.@IntentService.@Events","task added with location id: " + locationId + " (" + name + ")");
				// The time is captured once, here, so a later retry rebuilds the event with the
				// original timestamp, not the retry time.
				final long currentTimeMillis = System.currentTimeMillis();
				Event event = buildEvent(locationType, locationId, name, currentTimeMillis);
				MceSdk.getEventsClient(true).sendEvent(context, event, new OperationCallback<Event>() {
					
					@Override
					public void onSuccess(Event event, OperationResult result) {
						
						onSendSuccess(event, result);
					}

					@Override
					public void onFailure(Event event, OperationResult result) {
						
						onSendFailure(event, result);
					}

					public void onSendSuccess(Event event, OperationResult result) {
						
						Logger.logDebug("@Location.@IntentService.@Events", name + " event for location " + locationId + " was sent successfully");
						// Only a successful send is broadcast; a failed one is broadcast later
						// only if a queued retry in shouldRun succeeds.
						broadcastEvent(context, event);
					}
					
					public void onSendFailure(Event event, OperationResult result) {
						
						Logger.logDebug("@Location.@IntentService.@Events", name + " event for location " + locationId + " send failed. " +
							"Error is: " + result.getError() + ". Initiating backoff plan...");
						
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("locationType", locationType);
						params.put("locationId", locationId);
						params.put("name", name);
						// Stored as a decimal string because task parameters are strings;
						// shouldRun parses it back with Long.parseLong.
						params.put("timestamp", String.valueOf(currentTimeMillis));
						// A new instance is passed as the queue listener, so the task is later
						// handled through this class's shouldRun, schedule and backoff methods.
						new LocationEventsDatabase(context).addTask(new LocationEventsIntentService(), params);
					}

				});
			}
		};
		
		t.start();
	}

	/**
	 * prepare, onFinish and getBackoffDelay each build a new instance, so they share backoff
	 * progress only through what BackOffBase keeps under getStorageKey. The step values are
	 * interpreted by BackOffBase.
	 */
	private class LocationBackOff extends BackOffBase {
		
		LocationBackOff(Context ctx) {
			
			super(ctx);
		}
		
		@Override
		public long[] getBackOffSteps() {
			
			return new long[] {
				1L, 1L, 1L, 2L, 5L, 10L, 20L
			};
		}

		@Override
		public String getStorageKey() {
			
			return "GeofenceUbBackOff";
		}
	}
	
	public static void broadcastEvent(Context context, Event event) {

		try {
			Bundle bundle = new Bundle();
			// A single event is wrapped in a one-element array so listeners get the same JSON
			// array format as batch sends.
			bundle.putString("com.ibm.mce.sdk.EVENTS", EventJson.eventsToJsonArray(new Event[] { event }).toString());
			FeedbackBroadcaster.broadcast(context, Constants.Feedback.BroadcastAction.SEND_EVENTS, bundle, null);
		} catch (Exception e) {
			
			// Broadcast failures are only logged, so they never undo or fail the send that
			// preceded them.
			Logger.logError("@Location.@IntentService.@Events", "Failed to broadcast send location event event", e);
		}
	}
	
	/**
	 * The event's type is the location type and its name the transition name; the location id
	 * travels as its only attribute, a string attribute named "locationId".
	 */
	private static Event buildEvent(String locationType, String locationId, String name, long timestamp) {
		
		StringAttribute locationIdAttribute = new StringAttribute("locationId", locationId);
		List<Attribute> attributes = new LinkedList<Attribute>();
		attributes.add(locationIdAttribute);
		Event event = new Event(locationType, name, new Date(timestamp), attributes, null, null);

		return event;
	}

	@Override
	public void prepare(Context context) {

		Logger.logVerbose("@Location.@IntentService.@Events", "Increase registration backoff");
		// Moves the shared backoff one step further, so the next non-first schedule call waits
		// longer.
		new LocationBackOff(context).increase();
	}

	@Override
	public void schedule(Context context, AlarmManager am, PendingIntent pi, boolean firstTime) {

		// A first schedule fires at once; later ones wait the current backoff, e.g. a delay of
		// 5000 sets the alarm to elapsedRealtime() + 5000 and wakes the device.
		long millSecsFromNow = firstTime ? 0 : getBackoffDelay(context);
		am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + millSecsFromNow, pi);
		Logger.logVerbose("@Location.@IntentService.@Events", "scheduled with interval " + millSecsFromNow);
	}

	@Override
	public void onFinish(Context context) {

		Logger.logVerbose("@Location.@IntentService.@Events", "Cancel registration backoff");
		// Resets the shared backoff so the next failure starts again from the first step.
		new LocationBackOff(context).cancel();
	}

	@Override
	public TaskQueueManager getQueue(Context context) {

		// The same store that trackLocation's failure path writes tasks into.
		return new LocationEventsDatabase(context);
	}

	@Override
	public boolean shouldRun(Context context, Map<String, String> extra) {

		Logger.logVerbose("@Location.@IntentService.@Events", "onQueueTrigger was called");
		// Without task data there is no event to rebuild, so the task is not run.
		if (extra == null) {
			Logger.logDebug("@Location.@IntentService.@Events", "wakeful trigger: extra = null" );
			return false;
		}

		String locationId = extra.get("locationId");
		String locationType = extra.get("locationType");
		String name = extra.get("name");
		long timestamp = Long.parseLong(extra.get("timestamp"));
		Logger.logVerbose("@Location.@IntentService.@Events", "queue trigger: name = " + name + " , id = "+locationId + ", timstamp = " + timestamp);
		final Event event = buildEvent(locationType, locationId, name, timestamp);
		try {
			// The send is synchronous here, unlike the callback-based first attempt in
			// trackLocation.
			OperationResult result = EventsManager.sendSingleEvent(context, event);
			if (result.isSuccess()) {
				broadcastEvent(context, event);
				return true;
			} else {
				// The session max age is compared with the current backoff. With a max age of
				// 1800000 and a backoff of 1200000 the result is false. Once the backoff reaches
				// the max age, the event is handed to EventsManager.recordEvent and true is
				// returned.
				long sessionTime = SessionPreferences.getMaxAge(context);
				long backoff = getBackoffDelay(context);
				if (sessionTime > backoff) {
					return false;
				} else {
					EventsManager.recordEvent(context, event, false);
					return true;
				}
			}
		}
		catch (Exception e) {
			// Any exception during sending or broadcasting is logged and reported as false.
			Logger.logError("@Location.@IntentService.@Events", "Failed to send location event", e);
		}
		return false;
	}

	@Override
	public long getMaxAge(Context context) {

		// The queue's max age follows the current backoff delay, so it grows as prepare advances
		// the backoff.
		return getBackoffDelay(context);
	}

	public long getBackoffDelay(Context context) {

		return new LocationBackOff(context).getCurrentDelay();
	}
	
}
