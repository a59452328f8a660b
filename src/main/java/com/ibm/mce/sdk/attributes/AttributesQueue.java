/*
 * Task queue for attribute work; every instance shares one storage object, created lazily.
 */
package com.ibm.mce.sdk.attributes;

import android.content.Context;

import com.ibm.mce.sdk.queue.TaskQueueManager;

public class AttributesQueue extends TaskQueueManager {

	private static AttributesQueueStorage storage;

    public AttributesQueue(Context context) {
        super(context, getStorage(context));
    }

    /**
     * synchronized so that two first calls cannot create two storages. The context from the first
     * call is the one kept.
     */
    public static final synchronized AttributesQueueStorage getStorage(Context context) {
        if (storage == null) {
            storage = new AttributesQueueStorage(context);
        }
        return storage;
    }

}
