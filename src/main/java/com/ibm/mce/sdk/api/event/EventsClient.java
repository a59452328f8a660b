package com.ibm.mce.sdk.api.event;

import android.content.Context;

import com.ibm.mce.sdk.api.OperationCallback;

/**
 * Sends an event to the server at once.
 */
public interface EventsClient {

    void sendEvent(Context context, Event event, OperationCallback<Event> callback);
}
