package com.lorrovia.sdk.ubform.net;

/**
 * Told by FeedbackSubmitter how the submit of a queued item ended, on the main thread.
 */
public interface SubmitCallback {

    /**
     * The server took the item; result is its answer.
     */
    void onSubmitted(String id, Object result);

    /**
     * The submit failed; error is the HTTP status or the exception.
     */
    void onFailed(String id, Object error);
}
