package com.ibm.mce.sdk.events;

import android.content.Context;

import com.ibm.mce.sdk.api.OperationCallback;
import com.ibm.mce.sdk.api.OperationResult;
import com.ibm.mce.sdk.api.event.Event;
import com.ibm.mce.sdk.api.event.EventsClient;
import com.ibm.mce.sdk.util.DirectExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Implementation of {@link EventsClient} that leverages Java concurrency API's (available in the android object model) to
 * provide asynchronous functionality.
 */
public class ExecutorEventsClient implements EventsClient
{

    /**
     * One thread is shared by all instances, so asynchronous sends run one at a time, in
     * submission order.
     */
    private static final Executor DEFAULT_EXECUTOR = Executors.newSingleThreadExecutor();
    private Executor executor;

    /**
     * Constructor that accepts an Executor that will be leveraged to run the send method asynchronously.
     * @param executor the {@link Executor} to run the async call on
     */
    public ExecutorEventsClient(Executor executor) {
        if (executor != null) {
            this.executor = executor;
        } else {
            this.executor = DEFAULT_EXECUTOR;
        }
    }

    /**
     * true selects a DirectExecutor instead of the shared thread.
     */
    public ExecutorEventsClient(boolean sychronous) {
        if(sychronous) {
            this.executor = new DirectExecutor();
        }else{
            this.executor = DEFAULT_EXECUTOR;
        }
    }

    /**
     * Represents immediate operation to send the pending stored events.
     * @param context
     *          The context
     * @return OperationalResult
     */
    public static OperationResult sendAllEvents(Context context){
        // Static and independent of any executor; it runs on the calling thread.
        return EventsManager.sendStoredEvents(context);
    }

    /**
     * Sends an event to the server.
     * @param context
     *          The context
     * @param event
     *          An Event object instance
     * @param callback
     *          The operation callback
     */
    @Override
    public void sendEvent(final Context context, final Event event, final OperationCallback<Event> callback) {
        // The event is posted directly and never stored, so the events alarm does not retry a
        // failed send.
        executor.execute(new Runnable() {
            public void run() {
                try {
                    OperationResult result = EventsManager.sendSingleEvent(context, event);
                    if (callback != null) {
                        if (result.isSuccess()) {
                            callback.onSuccess(event, result);
                        } else {
                            callback.onFailure(event, result);
                        }
                    }
                } catch (Throwable ex) {
                    // Any throwable becomes onFailure with status -1. With no callback, the result
                    // is dropped.
                    if (callback != null) {
                        callback.onFailure(event, new OperationResult(false, -1, ex.getMessage(), ex));
                    }
                }
            }
        });
    }

}
