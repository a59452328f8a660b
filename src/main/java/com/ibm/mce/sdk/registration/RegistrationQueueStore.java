/*
 * Manages tasks over one RegistrationQueue shared by every store instance, built lazily and
 * synchronized on first getQueue call, so only that first call's Context is used.
 */
package com.ibm.mce.sdk.registration;

import android.content.Context;

import com.ibm.mce.sdk.queue.TaskQueueManager;

public class RegistrationQueueStore extends TaskQueueManager {
	private static RegistrationQueue queue;

	public RegistrationQueueStore(Context context) {
		super(context, getQueue(context));
	}

	/**
	 * @return The shared {@link RegistrationQueue}, created on first use
	 */
	public static final synchronized RegistrationQueue getQueue(Context ctx)
	{
		if (queue == null)
		{
			queue = new RegistrationQueue(ctx);
		}
		return queue;
	}
}
