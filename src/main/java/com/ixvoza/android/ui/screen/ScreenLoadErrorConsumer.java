/*
 * Adapts a ScreenViewLayout into an RxJava error consumer, so that a failed screen load ends in
 * the layout's showLoadError with the same throwable.
 */
package com.ixvoza.android.ui.screen;

import io.reactivex.functions.Consumer;

final class ScreenLoadErrorConsumer implements Consumer<Throwable> {

    private final ScreenViewLayout layout;

    private ScreenLoadErrorConsumer(ScreenViewLayout layout) {
        this.layout = layout;
    }

    public static Consumer<Throwable> create(ScreenViewLayout layout) {
        return new ScreenLoadErrorConsumer(layout);
    }

    @Override
    public void accept(Throwable throwable) {
        layout.showLoadError(throwable);
    }

}
