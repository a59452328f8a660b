/*
 * Part of the Google Play services places stand-in: a call that runs on the awaiting thread, or on
 * a worker thread with its result handed to the main thread.
 */
package com.google.android.gms.location.places;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

final class CallResult<R> extends PendingResult<R> {
    private final Callable<R> call;

    CallResult(Callable<R> call) {
        this.call = call;
    }

    /** The calls bound their own time. */
    @Override
    public R await(long time, TimeUnit unit) {
        try {
            return call.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void setResultCallback(final ResultCallback<? super R> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final R result = await(0, TimeUnit.MILLISECONDS);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }).start();
    }
}
