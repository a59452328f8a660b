/*
 * Holds a failed call and its Throwable so that the caller's onFailure runs on the callback
 * executor rather than on the thread that reported the failure.
 */
package com.ixvoza.android.components.network.retry;

import retrofit2.Call;

/**
 * Runnable that executes {@link retrofit2.Callback#onFailure(retrofit2.Call, Throwable)} within a callback executor.
 */
final class RetryFailureTask implements Runnable {

    private final RetryCallback retryCallback;
    private final Call call;
    private final Throwable throwable;

    private RetryFailureTask(final RetryCallback retryCallback, final Call call, final Throwable throwable) {

        this.retryCallback = retryCallback;
        this.call = call;
        this.throwable = throwable;
    }

    public static Runnable create(final RetryCallback retryCallback, final Call call, final Throwable t) {

        return new RetryFailureTask(retryCallback, call, t);
    }

    @Override
    public void run() {

        // The call passed on is the attempt that failed, which may be a clone rather than the
        // first Call.
        retryCallback.callback.onFailure(call, throwable);
    }
}
