/*
 * Main-thread consumer for a finished presenter build. When a skeleton is present, it waits for
 * the skeleton's stop animation before the layout attaches and shows the built views.
 */
package com.ixvoza.android.ui.screen;

import io.reactivex.functions.Consumer;

final class ScreenViewsReadyConsumer implements Consumer<Boolean> {

    private final ScreenViewLayout layout;

    private ScreenViewsReadyConsumer(final ScreenViewLayout layout) {
        this.layout = layout;
    }

    public static Consumer<Boolean> create(final ScreenViewLayout layout) {
        return new ScreenViewsReadyConsumer(layout);
    }

    @Override
    public void accept(final Boolean ready) throws Exception {
        // Without a skeleton there is nothing to animate out, so the views are shown at once.
        if (layout.currentSkeleton == null) {
            layout.showViews();
        } else {
            layout.currentSkeleton.stopAnimation(ScreenViewsRetryListener.create(layout));
        }
    }
}
