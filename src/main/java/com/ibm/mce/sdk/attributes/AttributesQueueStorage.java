/*
 * Binds the provider-backed task queue to the attributes content URI and to the MCEAttributesQueue
 * table that AttributesDbSchema creates.
 */
package com.ibm.mce.sdk.attributes;

import android.content.Context;

import com.ibm.mce.sdk.db.Provider;
import com.ibm.mce.sdk.queue.ProviderTaskQueue;

public class AttributesQueueStorage extends ProviderTaskQueue {

    public AttributesQueueStorage(Context context){
        super(context, new Provider.UriFactory(context).getAttributesUri(), "MCEAttributesQueue");
    }

}
