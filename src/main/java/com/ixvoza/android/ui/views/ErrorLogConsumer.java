/*
 * Logs each received Throwable at debug level through Timber. It holds no state, so one shared
 * instance is handed out by getInstance and reused.
 */
package com.ixvoza.android.ui.views;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

public final class ErrorLogConsumer implements Consumer<Throwable> {
    private static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    public static Consumer<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Throwable error) {
        Timber.d(error);
    }
}
