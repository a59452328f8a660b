package com.ibm.mce.sdk.api.event;

import android.content.Context;

/**
 * Stores events; the events alarm sends the stored ones. With sendOnly set to true every stored
 * event is sent at once.
 */
public interface QueueEventsClient {

    void sendEvent(Context context, Event event);

    void sendEvent(Context context, Event event, boolean sendOnly);
}
