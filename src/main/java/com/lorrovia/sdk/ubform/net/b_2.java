package com.lorrovia.sdk.ubform.net;

/**
 * Told by c_2 how the submit of a queued item ended, on the main thread.
 */
public interface b_2 {

    /**
     * The server took the item; result is its answer.
     */
    void a(String id, Object result);

    /**
     * The submit failed; error is the HTTP status or the exception.
     */
    void b(String id, Object error);
}
