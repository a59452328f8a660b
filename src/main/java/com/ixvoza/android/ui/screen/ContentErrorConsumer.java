package com.ixvoza.android.ui.screen;

import io.reactivex.functions.Consumer;

/**
 * Routes content errors to handleContentError, kept separate from the screen-error and load-error
 * consumers.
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
        layout.handleContentError(throwable);
    }

}
