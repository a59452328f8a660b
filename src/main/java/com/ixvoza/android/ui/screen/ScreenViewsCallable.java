/*
 * Captures a ScreenViewLayout and a list of ScreenView models so that a later call() runs
 * layout.bindPresenters on that list; nothing is run at construction.
 */
package com.ixvoza.android.ui.screen;


import com.ixvoza.android.pojo.screen.ScreenView;

import java.util.List;
import java.util.concurrent.Callable;

final class ScreenViewsCallable implements Callable<Boolean> {

    private final ScreenViewLayout layout;
    private final List<ScreenView> views;

    /**
     * The list is kept by reference, so any changes the caller makes to it before call() runs are
     * seen by bindPresenters.
     */
    private ScreenViewsCallable(ScreenViewLayout layout, List<ScreenView> views) {
        this.layout = layout;
        this.views = views;
    }

    public static Callable<Boolean> create(ScreenViewLayout layout,
            List<ScreenView> views) {
        return new ScreenViewsCallable(layout, views);
    }

    @Override
    public Boolean call() throws Exception {
        // The returned flag is whatever bindPresenters returns; this class adds nothing to it.
        return layout.bindPresenters(views);
    }
}
