package com.ibm.mce.sdk.backoff;

import android.content.Context;

import com.ibm.mce.sdk.Endpoint;

/**
 * Retry delays that grow with each failure: the steps are minutes, one for each failure in turn,
 * and the last one repeats. The failure count is stored under the storage key.
 */
public abstract class BackOffBase {

    private final Context context;

    public BackOffBase(Context context) {
        this.context = context;
    }

    public abstract long[] getBackOffSteps();

    public abstract String getStorageKey();

    public void increase() {
        Endpoint.setInt(context, getStorageKey(), Endpoint.getInt(context, getStorageKey(), 0) + 1);
    }

    public void cancel() {
        Endpoint.setInt(context, getStorageKey(), 0);
    }

    /**
     * The delay in ms before the next try: 0 before any failure, e.g. with steps {1, 2} one
     * minute after the first failure and two minutes after every later one.
     */
    public long getCurrentDelay() {
        int failures = Endpoint.getInt(context, getStorageKey(), 0);
        if (failures == 0) {
            return 0;
        }
        long[] steps = getBackOffSteps();
        return steps[Math.min(failures, steps.length) - 1] * 60 * 1000L;
    }
}
