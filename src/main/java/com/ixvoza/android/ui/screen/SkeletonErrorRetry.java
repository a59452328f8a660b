/*
 * Skeleton completion listener that, once the stop animation ends, maps the stored error to view
 * data. It then shows that data as a network error in the activity's container.
 */
package com.ixvoza.android.ui.screen;

import com.ixvoza.android.ui.views.SkeletonView;

final class SkeletonErrorRetry implements SkeletonView.CompletionListener {

    private final ScreenActivity activity;
    private final Throwable error;

    private SkeletonErrorRetry(final ScreenActivity activity, final Throwable error) {
        this.activity = activity;
        this.error = error;
    }

    public static SkeletonView.CompletionListener create(final ScreenActivity activity, final Throwable error) {
        return new SkeletonErrorRetry(activity, error);
    }

    @Override
    public void onComplete() {
        // The activity serves as the retry listener, so a retry tap runs loadContent again.
        activity.mContainer.showNetworkError(activity.errorMapper.toViewData(error), activity);
    }
}
