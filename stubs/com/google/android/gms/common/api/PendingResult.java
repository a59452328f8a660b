/*
 * Stand-in for Google Play services' com.google.android.gms.common.api.PendingResult: a result
 * that comes later. Called members only.
 */
package com.google.android.gms.common.api;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R> {

    public abstract void setResultCallback(ResultCallback<? super R> callback);

    /** Blocks until the result is there, or returns null after the given time. */
    public R await(long time, TimeUnit unit) {
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] result = new Object[1];
        setResultCallback(new ResultCallback<R>() {
            @Override
            public void onResult(R value) {
                result[0] = value;
                done.countDown();
            }
        });
        try {
            done.await(time, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        @SuppressWarnings("unchecked")
        R value = (R) result[0];
        return value;
    }
}
