/*
 * Moves a SliderView's thumb by writing each animated value into its progress field and requesting
 * a redraw.
 */
package com.ixvoza.android.ui.screen.views;

import android.animation.ValueAnimator;

final class SliderProgressListener implements ValueAnimator.AnimatorUpdateListener {

    private final SliderView slider;

    private SliderProgressListener(final SliderView slider) {
        this.slider = slider;
    }

    public static ValueAnimator.AnimatorUpdateListener create(final SliderView slider) {
        return new SliderProgressListener(slider);
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The cast expects a float animator, as created by ValueAnimator.ofFloat.
        slider.progress = (Float) animation.getAnimatedValue();
        slider.invalidate();
    }
}
