/*
 * Builds, but does not start, an animator that resizes a view's height between two pixel values,
 * writing each frame's value into the layout params and requesting layout.
 */
package com.ixvoza.android.messaging;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class HeightAnimator {
    public static ValueAnimator animateHeight(final View view, int toHeight, int toEndHeight) {
        ValueAnimator animator = ValueAnimator
                .ofFloat(toHeight, toEndHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // Fractional frame values are truncated toward zero, so 120.7 becomes 120.
                lp.height = ((Float) valueAnimator.getAnimatedValue()).intValue();
                view.requestLayout();
            }
        });
        return animator;
    }
}
