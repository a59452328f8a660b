/*
 * Adapts TabArrayActivity.showError into a raw RxJava Consumer for error callbacks.
 */
package com.ixvoza.android.ui.tabarray;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
    private final TabArrayActivity activity;

    private ErrorConsumer(TabArrayActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(TabArrayActivity activity) {
        return new ErrorConsumer(activity);
    }

    @Override public void accept(Object o) {
         // Any item that is not a Throwable fails this cast with ClassCastException.
         activity.showError((Throwable) o);
    }
}
