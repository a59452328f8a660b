/*
 * Wraps a Retrofit Call so that only the asynchronous path retries. enqueue hands the delegate to
 * a RetryCallback, which re-sends clones of it according to the Retry annotation. All other
 * methods pass straight through to the delegate, and clone builds a fresh wrapper around a copy of
 * the delegate that keeps the same annotation and executor.
 */
package com.ixvoza.android.components.network.retry;

import okhttp3.Request;

import java.io.IOException;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A {@link retrofit2.Call}  that wraps another {@link retrofit2.Call} and enqueues the {@link #delegate} with retries
 * according to the supplied {@link #retryAnnotation}
 */
public class RetryCall<T> implements Call<T> {

    private final Call<T> delegate;
    private final Retry retryAnnotation;
    private final Executor executor;

    RetryCall(final Call<T> delegate, final Retry retryAnnotation, final Executor executor) {
        this.delegate = delegate;
        this.retryAnnotation = retryAnnotation;
        this.executor = executor;
    }

    @Override
    public Response<T> execute() throws IOException {

        // The synchronous path makes one attempt with no retries and does not go through the
        // executor.
        return delegate.execute();
    }

    @Override
    public void enqueue(final Callback<T> callback) {

        // The delegate is passed as the call the callback clones for each retry, and it is also
        // the call sent first.
        delegate.enqueue(new RetryCallback<>(delegate, callback, retryAnnotation, executor));
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public Call<T> clone() {
        // A Call can run only once, so the copy needs its own cloned delegate in order to be sent
        // again.
        return new RetryCall<>(delegate.clone(), retryAnnotation, executor);
    }

    @Override
    public Request request() {
        return delegate.request();
    }
}
