/*
 * Ties a TaskQueueManager to one LocationEventsQueue for the whole process, created lazily under
 * the class lock and shared by every instance.
 */
package com.ibm.mce.sdk.location;

import android.content.Context;

import com.ibm.mce.sdk.queue.TaskQueueManager;

public class LocationEventsDatabase extends TaskQueueManager {
	
	private static LocationEventsQueue instance;
	
	public static final synchronized LocationEventsQueue getInstance(Context context) {
		if (instance == null) {
			instance = new LocationEventsQueue(context);
		}
		
		return instance;
	}
	
	public LocationEventsDatabase(Context context) {
		super(context, getInstance(context));
	}

}
