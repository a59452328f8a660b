/*
 * Packs a call to TabArrayActivity.attachTabView for one fixed index into a Runnable, so the
 * attach can run later.
 */
package com.ixvoza.android.ui.tabarray;

final class IndexRunnable implements Runnable {
    private final TabArrayActivity activity;
    /**
     * Captured at creation, so every run of this runnable attaches the same index.
     */
    private final int index;

    private IndexRunnable(TabArrayActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public static Runnable create(TabArrayActivity activity, int index) {
        return new IndexRunnable(activity, index);
    }

    @Override public void run() {
        activity.attachTabView(index);
    }
}
