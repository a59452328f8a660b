package com.ixvoza.android.ui.screen;

import android.util.SparseArray;

import com.ixvoza.android.pojo.screen.ScreenView;
import com.ixvoza.android.ui.screen.presenters.ContainerPresenter;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Wraps bindPresenters in a Callable, so binding runs only when the caller invokes call, not when
 * this object is created. The view list is stored as passed, without a copy.
 */
final class ScreenViewsCallable implements Callable<SparseArray<ContainerPresenter<? extends ScreenView>>> {

    private final ScreenViewLayout layout;
    private final List<ScreenView> views;

    private ScreenViewsCallable(ScreenViewLayout layout, List<ScreenView> views) {
        this.layout = layout;
        this.views = views;
    }

    public static Callable<SparseArray<ContainerPresenter<? extends ScreenView>>> create(ScreenViewLayout layout,
            List<ScreenView> views) {
        return new ScreenViewsCallable(layout, views);
    }

    @Override
    public SparseArray<ContainerPresenter<? extends ScreenView>> call() throws Exception {
        // The returned array is whatever bindPresenters builds; this class adds nothing to it.
        return layout.bindPresenters(views);
    }
}
