package com.ixvoza.android.ui.screen;

import android.support.annotation.NonNull;

import io.reactivex.functions.Consumer;

/**
 * Forwards each error of building the views to the layout's onViewsError. The layout is held
 * for as long as this consumer lives.
 */
final class ScreenViewsErrorConsumer implements Consumer<Throwable> {

    private final ScreenViewLayout layout;

    private ScreenViewsErrorConsumer(ScreenViewLayout layout) {
        this.layout = layout;
    }

    public static Consumer<Throwable> create(ScreenViewLayout layout) {
        return new ScreenViewsErrorConsumer(layout);
    }

    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {
        layout.onViewsError(throwable);
    }

}
