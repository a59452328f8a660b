/*
 * Forwards every frame of a ValueAnimator to the wrapped indicator's onProgressUpdate. Each
 * instance is tied to one indicator, so create builds a new listener per indicator rather than
 * sharing one.
 */
package com.ixvoza.android.ui.views;

import android.animation.ValueAnimator;

final class IndicatorAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    private final PasswordStrengthIndicator indicator;

    private IndicatorAnimationListener(PasswordStrengthIndicator indicator) {
        this.indicator = indicator;
    }

    public static ValueAnimator.AnimatorUpdateListener create(PasswordStrengthIndicator indicator) {
        return new IndicatorAnimationListener(indicator);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        indicator.onProgressUpdate(animation);
    }
}
