/*
 * Instances come only from create, which wraps a slider in a listener to be registered on a
 * ValueAnimator.
 */
package com.ixvoza.android.ui.onboarding;

import android.animation.ValueAnimator;

/**
 * Sets the slider's progress from every animation frame and redraws it.
 */
final class SliderAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    private final OnboardingSliderView slider;

    private SliderAnimatorListener(final OnboardingSliderView slider) {this.slider = slider;}

    public static ValueAnimator.AnimatorUpdateListener create(OnboardingSliderView slider)
    {
        return new SliderAnimatorListener(slider);
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation)
    {
        // The cast needs an animator that produces Float values, such as one from
        // ValueAnimator.ofFloat; any other value type throws ClassCastException.
        slider.progress = (Float) animation.getAnimatedValue();
        slider.invalidate();
    }
}
