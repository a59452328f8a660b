/*
 * Holds an error until a SkeletonView reports completion, then passes it to
 * TabArrayActivity.showError, so the error appears only after the skeleton finishes.
 */
package com.ixvoza.android.ui.tabarray;

import com.ixvoza.android.ui.views.SkeletonView;

final class SkeletonErrorListener implements SkeletonView.CompletionListener {
    private final TabArrayActivity activity;
    private final Throwable error;

    private SkeletonErrorListener(TabArrayActivity activity, Throwable error) {
        this.activity = activity;
        // Kept as given; the same Throwable is shown each time onComplete is called.
        this.error = error;
    }

    public static SkeletonView.CompletionListener create(TabArrayActivity activity, Throwable error) {
        return new SkeletonErrorListener(activity, error);
    }

    @Override public void onComplete() {
        activity.showError(error);
    }
}
