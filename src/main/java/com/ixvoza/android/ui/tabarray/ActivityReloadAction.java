package com.ixvoza.android.ui.tabarray;

import com.ixvoza.android.ui.animation.Callback2;

/**
 * Callback2 that shows the activity's content when the callback completes.
 */
final class ActivityReloadAction implements Callback2 {
    private final TabArrayActivity activity;

    private ActivityReloadAction(TabArrayActivity activity) {
        this.activity = activity;
    }

    public static Callback2 create(TabArrayActivity activity) {
        return new ActivityReloadAction(activity);
    }

    @Override public void onComplete() {
        activity.showContent();
    }
}
