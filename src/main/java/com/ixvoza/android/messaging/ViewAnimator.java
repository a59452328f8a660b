/*
 * Plays a one-shot bounce-in: the view fades in from transparent over 500 ms while it scales from
 * 1 to the given factor over 300 ms and, as each scale step ends, scales back to 1 over another
 * 300 ms. On versions below Lollipop it only makes the view fully opaque.
 */
package com.ixvoza.android.messaging;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

/**
 * Used to apply custom animations to views
 */
public class ViewAnimator {
    /**
     * Returns the delay plus half the 300 ms step so callers can time what follows; a delay of 100
     * returns 250, and the fallback path returns 0.
     */
    public static int animateBounceIn(final View view, final float scale, final int delay, Animator.AnimatorListener listener) {
        final int animationLength = 300;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AnimatorSet animatorSet = new AnimatorSet();

            Animator scaleXUp = createScaleXAnimator(view, scale);
            Animator scaleYUp = createScaleYAnimator(view, scale);
            Animator showView = createAlphaAnimator(view);

            animatorSet.setStartDelay(delay);
            animatorSet.playTogether(showView, scaleXUp, scaleYUp);

            if (listener != null) {
                // The listener is on the set, which ends with the 500 ms fade, not with the
                // scale-back animators started from each end callback.
                animatorSet.addListener(listener);
            }

            animatorSet.start();

            return delay + (animationLength * 2) / 4;
        } else {
            view.setAlpha(1);
            if (listener != null) {
                // The fallback still calls onAnimationEnd so callers continue, but passes a null
                // animator.
                listener.onAnimationEnd(null);
            }
            return 0;
        }
    }

    private static Animator createScaleXAnimator(View view, float scale) {
        final float initialValue = 1.0f;
        Animator animator = ObjectAnimator.ofFloat(view, View.SCALE_X, initialValue, scale);
        animator.setDuration(300);
        final View viewCopy = view;
        final float scaleCopy = scale;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This animator returns the scale to 1 and runs on its own, outside the set and
                // the caller's listener.
                Animator animator = ObjectAnimator.ofFloat(viewCopy, View.SCALE_X, scaleCopy, initialValue);
                animator.setDuration(300);
                animator.start();
            }
        });

        return animator;
    }

    private static Animator createScaleYAnimator(View view, float scale) {
        final float initialValue = 1.0f;
        Animator animator = ObjectAnimator.ofFloat(view, View.SCALE_Y, initialValue, scale);
        animator.setDuration(300);
        final View viewCopy = view;
        final float scaleCopy = scale;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Animator animator = ObjectAnimator.ofFloat(viewCopy, View.SCALE_Y, scaleCopy, initialValue);
                animator.setDuration(300);
                animator.start();
            }
        });

        return animator;
    }

    private static Animator createAlphaAnimator(View view) {
        Animator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        animator.setDuration(500);

        return animator;
    }
}
