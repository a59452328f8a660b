/*
 * Delivers a call's result to the caller's callback, re-sending the call first when the response
 * status matches the annotation's code and retries remain. Each retry clones the call and enqueues
 * it with a new RetryCallback whose attempt count is one higher; the count is the only state that
 * changes between attempts. Final results and failures reach the caller's callback through the
 * executor.
 */
package com.ixvoza.android.components.network.retry;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A {@link retrofit2.Callback} that executes a {@link retrofit2.Callback#onResponse(retrofit2.Call, retrofit2.Response)}
 * call based on a {@link retrofit2.Response#code()}
 */
class RetryCallback<T> implements Callback<T> {

    private final Call<T> call;
    /**
     * Left package-private so that the task classes can reach the caller's callback.
     */
    final Callback<T> callback;
    private final Executor executor;
    private final Retry retryAnnotation;
    private final int attemptCount;

    RetryCallback(final Call<T> call, final Callback<T> callback, final Retry retryAnnotation, final Executor executor) {

        // The first send counts as attempt zero.
        this(call, callback, executor, retryAnnotation, 0);
    }

    private RetryCallback(final Call<T> call, final Callback<T> callback,
                          final Executor executor, final Retry retryAnnotation, final int attemptCount) {
        this.call = call;
        this.callback = callback;
        this.executor = executor;
        this.retryAnnotation = retryAnnotation;
        this.attemptCount = attemptCount;
    }

    @Override
    public void onResponse(final Call<T> call, final Response<T> response) {

        // Example with maxRetries 2 and code 503: attempts 0 and 1 get 503 and are retried,
        // attempt 2 gets 503 and 2<2 fails, so the third 503 reaches the caller after three
        // requests in all.
        if (attemptCount < retryAnnotation.maxRetries() && response.code() == retryAnnotation.code()) {

            retry();
            return;
        }

        executor.execute(RetryResponseTask.create(this, call, response));
    }

    @Override
    public void onFailure(final Call<T> call, final Throwable t) {

        // Failures such as I/O errors are never retried; they go straight to the caller.
        executor.execute(RetryFailureTask.create(this, call, t));
    }

    private void retry() {

        // Cloning is needed because a Call that has already run cannot be enqueued again.
        final Call<T> retryCall = call.clone();
        retryCall.enqueue(newAttempt(retryCall));
    }

    private RetryCallback<T> newAttempt(final Call<T> retryCall) {

        return new RetryCallback<>(retryCall, callback, executor, retryAnnotation, attemptCount + 1);
    }
}
