/*
 * Presents a divider screen view with no content binding. createView only inflates the divider
 * layout and makes it transparent. applyAlpha either sets full opacity at once and returns 0, or
 * starts the base class bounce-in fade after the given delay and returns its result.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.screen.ScreenViewDivider;

public class DividerContainerPresenter extends ContainerPresenter<ScreenViewDivider> {

    @Override
    View createView(ViewGroup parent, LayoutInflater inflater, ScreenViewDivider item,
            VFGradient gradient, AnalyticsTracker actionHandler) {
        View rootView = inflater.inflate(R.layout.screenview_divider, parent, false);
        rootView.setAlpha(0f);
        return rootView;
    }

    @Override
    public int applyAlpha(boolean isBlocked, int delay) {

        View view = getView();
        int result;
        if (!isBlocked) {
            view.setAlpha(1f);
            result = 0;
        } else {
            result = fadeIn(delay, view);
        }
        return result;
    }

}
