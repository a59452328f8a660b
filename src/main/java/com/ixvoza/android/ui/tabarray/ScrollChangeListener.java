/*
 * Forwards view-tree scroll notifications to TabArrayActivity.handleScrollChanged together with
 * the ScrollView given at creation.
 */
package com.ixvoza.android.ui.tabarray;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    private final TabArrayActivity activity;
    private final ScrollView scrollView;

    private ScrollChangeListener(TabArrayActivity activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    public static ViewTreeObserver.OnScrollChangedListener create(TabArrayActivity activity, ScrollView scrollView) {
        return new ScrollChangeListener(activity, scrollView);
    }

    /**
     * OnScrollChangedListener receives no view, so the stored ScrollView is passed along to tell
     * the activity which view scrolled.
     */
    @Override public void onScrollChanged() {
         activity.handleScrollChanged(scrollView);
    }
}
