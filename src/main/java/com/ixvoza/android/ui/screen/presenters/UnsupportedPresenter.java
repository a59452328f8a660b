/*
 * Shows a fixed placeholder layout that starts transparent and is then shown at once or faded in
 * by applyAlpha.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.screen.ScreenView;

/**
 * The class uses the raw ContainerPresenter type, so createView takes the base ScreenView and
 * reads nothing from it.
 */
public class UnsupportedPresenter extends ContainerPresenter {

    @Override
    View createView(ViewGroup parent, LayoutInflater inflater, ScreenView screenView, VFGradient gradient, AnalyticsTracker tracker) {
        View v = inflater.inflate(R.layout.screenview_unsupported, parent, false);
        v.setAlpha(0f);
        return v;
    }

    @Override
    public int applyAlpha(boolean isAnimated, int currentDelay) {
        if (!isAnimated) {
            rootView.setAlpha(1f);
            currentDelay = 0;
        } else {
            currentDelay = fadeIn(currentDelay, rootView);
        }
        return currentDelay;
    }
}
