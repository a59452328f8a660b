/*
 * Adapts TabArrayActivity.showContent to the animation Callback interface, holding the activity
 * until onComplete runs; instances come only from create, since the constructor is private.
 */
package com.ixvoza.android.ui.tabarray;

import com.ixvoza.android.ui.animation.Callback;

/**
 * Callback that shows the activity's content when the callback completes.
 */
final class ActivityReloadAction implements Callback {
    private final TabArrayActivity activity;

    private ActivityReloadAction(TabArrayActivity activity) {
        this.activity = activity;
    }

    public static Callback create(TabArrayActivity activity) {
        return new ActivityReloadAction(activity);
    }

    @Override public void onComplete() {
        activity.showContent();
    }
}
