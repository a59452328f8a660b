/*
 * Defers showing a load failure until a SkeletonView finishes. The throwable is captured at
 * creation and passed to the layout's showLoadFailure only when onComplete fires.
 */
package com.ixvoza.android.ui.screen;

import com.ixvoza.android.ui.views.SkeletonView;

final class SkeletonErrorListener implements SkeletonView.CompletionListener {

    private final ScreenViewLayout layout;
    /**
     * Held until onComplete runs; a different error needs a new listener.
     */
    private final Throwable error;

    private SkeletonErrorListener(ScreenViewLayout layout, Throwable error) {
        this.layout = layout;
        this.error = error;
    }

    public static SkeletonView.CompletionListener create(ScreenViewLayout layout, Throwable error) {
        return new SkeletonErrorListener(layout, error);
    }

    @Override
    public void onComplete() {
        layout.showLoadFailure(error);
    }
}
