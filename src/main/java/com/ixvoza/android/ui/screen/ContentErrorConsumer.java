package com.ixvoza.android.ui.screen;

import io.reactivex.functions.Consumer;

/**
 * Routes tab content errors to showLoadError, as ScreenLoadErrorConsumer does for screen loads.
 */
final class ContentErrorConsumer implements Consumer<Throwable> {

    private final ScreenViewLayout layout;

    private ContentErrorConsumer(ScreenViewLayout layout) {
        this.layout = layout;
    }

    public static Consumer<Throwable> create(ScreenViewLayout layout) {
        return new ContentErrorConsumer(layout);
    }

    @Override
    public void accept(Throwable throwable) {
        layout.showLoadError(throwable);
    }

}
