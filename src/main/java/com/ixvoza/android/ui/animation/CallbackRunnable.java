package com.ixvoza.android.ui.animation;

/**
 * Defers a Callback so it can be posted to a Handler. The callback must be non-null when run.
 */
final class CallbackRunnable implements Runnable {
    private final Callback callback;

    private CallbackRunnable(Callback callback) {
        this.callback = callback;
    }

    public static Runnable of(Callback mCallback) {
        return new CallbackRunnable(mCallback);
    }

    @Override
    public void run() {
        callback.onComplete();
    }

}
