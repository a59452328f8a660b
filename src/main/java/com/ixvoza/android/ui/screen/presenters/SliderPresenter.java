/*
 * Shows a slider with optional left and right labels for a current value between a minimum and a
 * maximum. createView looks up the three child views into fields and binds the labels. applyAlpha
 * then hands the slider its value, a fill percentage and colors, and shows or fades in the whole
 * block.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.screen.ScreenViewSlider;
import com.ixvoza.android.ui.screen.views.SliderView;
import com.ixvoza.android.ui.views.FontTextView;

public class SliderPresenter extends ContainerPresenter<ScreenViewSlider> {

    private SliderView slider;
    private FontTextView leftLabel;
    private FontTextView rightLabel;

    @Override
    View createView(ViewGroup parent, LayoutInflater inflater, ScreenViewSlider container, VFGradient gradient, AnalyticsTracker tracker) {
        View sliderContentView = inflater.inflate(R.layout.screenview_slider_container, parent, false);
        slider = ButterKnife.findById(sliderContentView, R.id.slider_container_slider);
        leftLabel = ButterKnife.findById(sliderContentView, R.id.slider_container_left_label);
        rightLabel = ButterKnife.findById(sliderContentView, R.id.slider_container_right_label);
        onBind(container);
        sliderContentView.setAlpha(0f);

        return sliderContentView;
    }

    @Override
    public void onBind(ScreenViewSlider item) {
        super.onBind(item);
        // Empty labels are removed from layout with GONE rather than left blank. The VISIBLE
        // branch restores a label that an earlier bind hid.
        if (TextUtils.isEmpty(item.getLeftLabel())) {
            leftLabel.setVisibility(View.GONE);
        } else {
            leftLabel.setVisibility(View.VISIBLE);
            leftLabel.setText(item.getLeftLabel());
        }

        if (TextUtils.isEmpty(item.getRightLabel())) {
            rightLabel.setVisibility(View.GONE);
        } else {
            rightLabel.setVisibility(View.VISIBLE);
            rightLabel.setText(item.getRightLabel());
        }
    }

    @Override
    public int applyAlpha(boolean isAnimated, int currentDelay) {
        // The slider gets 100 minus the progress. With min 0, max 200 and current 50, progress is
        // 25, so 75 is passed. The slider's start is set 1000 past the incoming delay.
        slider.showValue(String.valueOf(item.getCurrent()), 100f - progressPercent(), ContextCompat.getColor(rootView.getContext(), R.color.colorWhite), item.getBgColorCurrent(), currentDelay + 1000);

        if (!isAnimated) {
            rootView.setAlpha(1f);
            currentDelay = 0;
        } else {
            currentDelay = fadeIn(currentDelay, rootView);
        }
        return currentDelay;
    }

    // Position of the current value between min and max, clamped to 0..100
    private float progressPercent() {
        // With min 10 and max 20, current 25 gives 150, which is clamped to 100. Current 5 gives
        // -50, which is clamped to 0.
        float progress = ((float) item.getCurrent() - item.getMin()) / ((float) item.getMax() - item.getMin()) * 100f;
        return Math.max(0f, Math.min(100f, progress));
    }
}
