package com.ixvoza.android.ui.animation;

/**
 * Defers a Callback2 so it can be posted to a Handler. The callback must be non-null when run.
 */
final class CallbackRunnable implements Runnable {
    private final Callback2 callback;

    private CallbackRunnable(Callback2 callback) {
        this.callback = callback;
    }

    public static Runnable of(Callback2 mCallback) {
        return new CallbackRunnable(mCallback);
    }

    @Override
    public void run() {
        callback.onComplete();
    }

}
