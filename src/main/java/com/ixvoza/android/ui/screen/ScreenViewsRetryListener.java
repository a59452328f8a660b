/*
 * Skeleton completion listener that attaches and presents the layout's built views once the stop
 * animation has finished.
 */
package com.ixvoza.android.ui.screen;

import com.ixvoza.android.ui.views.SkeletonView;

final class ScreenViewsRetryListener implements SkeletonView.CompletionListener {

    private final ScreenViewLayout layout;

    private ScreenViewsRetryListener(final ScreenViewLayout layout) {
        this.layout = layout;
    }

    public static SkeletonView.CompletionListener create(final ScreenViewLayout layout) {
        return new ScreenViewsRetryListener(layout);
    }

    @Override
    public void onComplete() {
        layout.showViews();
    }

}
