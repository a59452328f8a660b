/*
 * A ProviderTaskQueue named LocationEventsQueue that keeps its tasks at the provider's location
 * events URI.
 */
package com.ibm.mce.sdk.location;

import android.content.Context;

import com.ibm.mce.sdk.db.Provider;
import com.ibm.mce.sdk.queue.ProviderTaskQueue;

public class LocationEventsQueue extends ProviderTaskQueue {
	
	public LocationEventsQueue(Context context) {
		super(context, new Provider.UriFactory(context).getLocationEventsUri(), "LocationEventsQueue");
	}

}
