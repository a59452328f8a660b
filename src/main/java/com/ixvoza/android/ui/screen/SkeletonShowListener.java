/*
 * SkeletonView completion callback that tells the layout to showViews, so the real views appear
 * only after the skeleton signals completion.
 */
package com.ixvoza.android.ui.screen;

import com.ixvoza.android.ui.views.SkeletonView;

final class SkeletonShowListener implements SkeletonView.CompletionListener {

    private final ScreenViewLayout layout;

    private SkeletonShowListener(ScreenViewLayout layout) {
        this.layout = layout;
    }

    public static SkeletonView.CompletionListener create(ScreenViewLayout layout) {
        return new SkeletonShowListener(layout);
    }

    @Override
    public void onComplete() {
        layout.showViews();
    }
}
