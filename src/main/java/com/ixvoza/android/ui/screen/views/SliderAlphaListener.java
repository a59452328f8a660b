/*
 * Fades a SliderView's thumb and label together by copying each animated alpha value into both
 * paints and requesting a redraw.
 */
package com.ixvoza.android.ui.screen.views;

import android.animation.ValueAnimator;

final class SliderAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    private final SliderView slider;

    private SliderAlphaListener(final SliderView slider) {
        this.slider = slider;
    }

    public static ValueAnimator.AnimatorUpdateListener create(final SliderView slider) {
        return new SliderAlphaListener(slider);
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {

        // The cast expects an int animator such as the 0–255 ofInt animator that SliderView
        // creates.
        final int alpha = (Integer) animation.getAnimatedValue();
        slider.thumbPaint.setAlpha(alpha);
        slider.textPaint.setAlpha(alpha);

        slider.invalidate();
    }
}
