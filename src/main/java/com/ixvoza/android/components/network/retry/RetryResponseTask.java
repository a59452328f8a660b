/*
 * Holds a finished call and its response so that the caller's onResponse runs on the callback
 * executor rather than on the thread that received the response.
 */
package com.ixvoza.android.components.network.retry;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runnable that executes {@link retrofit2.Callback#onResponse(retrofit2.Call, retrofit2.Response)} within a callback
 * executor.
 */
final class RetryResponseTask implements Runnable {

    private final RetryCallback retryCallback;
    private final Call call;
    private final Response response;

    private RetryResponseTask(final RetryCallback retryCallback, final Call call, final Response response) {

        this.retryCallback = retryCallback;
        this.call = call;
        this.response = response;
    }

    public static Runnable create(final RetryCallback retryCallback, final Call call, final Response response) {

        return new RetryResponseTask(retryCallback, call, response);
    }

    @Override
    public void run() {

        // This may be the last attempt's response, and it can still carry the retry code once the
        // retries are used up.
        retryCallback.callback.onResponse(call, response);
    }
}
