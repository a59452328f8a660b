/*
 * RxJava error consumer for the screen request that passes any failure to
 * ScreenActivity.showError.
 */
package com.ixvoza.android.ui.screen;

import io.reactivex.functions.Consumer;

final class ScreenErrorConsumer implements Consumer<Throwable> {

    private final ScreenActivity activity;

    private ScreenErrorConsumer(final ScreenActivity activity) {
        this.activity = activity;
    }

    public static Consumer<Throwable> create(final ScreenActivity activity) {
        return new ScreenErrorConsumer(activity);
    }

    @Override
    public void accept(final Throwable error) {
        activity.showError(error);
    }
}
