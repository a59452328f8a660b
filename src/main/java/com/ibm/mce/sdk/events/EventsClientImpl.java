/*
 * Records each event on a new background thread through EventsManager.recordEvent; the
 * two-argument form passes sendOnly as false.
 */
package com.ibm.mce.sdk.events;

import android.content.Context;

import com.ibm.mce.sdk.api.event.Event;
import com.ibm.mce.sdk.api.event.QueueEventsClient;

/**
 * Implementation of {@link QueueEventsClient}
 */
public class EventsClientImpl implements QueueEventsClient {

	@Override
	public void sendEvent(final Context context, final Event event) {
		sendEvent(context, event, false);
	}

	@Override
	public void sendEvent(final Context context, final Event event, final boolean sendOnly) {
		// execute the code in the background thread
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				EventsManager.recordEvent(context, event, sendOnly);
			}
		});
		// Every call starts its own thread and does not wait for it, so the event may not be
		// recorded yet when this returns.
		t.start();
	}

}
