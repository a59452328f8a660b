/*
 * Binds the provider-backed task queue to the registrations content URI under the name
 * RegistrationQueue.
 */
package com.ibm.mce.sdk.registration;

import android.content.Context;

import com.ibm.mce.sdk.db.Provider;
import com.ibm.mce.sdk.queue.ProviderTaskQueue;

public class RegistrationQueue extends ProviderTaskQueue {
	
	public RegistrationQueue(Context context) {
		super(context, new Provider.UriFactory(context).getRegistrationsUri(), "RegistrationQueue");
	}

}
