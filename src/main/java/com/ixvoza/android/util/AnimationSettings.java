/*
 * Reads the system animator duration scale to decide whether animations run, and adds an API-level
 * check for transitions. The several is/are methods are aliases that return the same two answers.
 * The two interpolator getters load platform interpolators, and AnimatorSetWrapper forwards to an
 * inner animator.
 */
package com.ixvoza.android.util;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Whether the device plays animations: off when the user set the animator duration scale to 0
 * (developer options or accessibility). The transition checks also need Lollipop.
 */
public final class AnimationSettings {

    private AnimationSettings() {
    }

    public static boolean areAnimationsEnabled(Context context) {
        // Settings.Global holds this value from API 17; older versions read the Settings.System
        // key. An unset value counts as 1, so animations stay on.
        float scale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
                : Settings.System.getFloat(context.getContentResolver(), Settings.System.ANIMATOR_DURATION_SCALE, 1f);
        // Only an exact zero turns them off: 0.5 or 10 still count as enabled.
        return scale != 0f;
    }

    /**
     * Gives the same answer as areAnimationsEnabled, as do the two aliases below.
     */
    public static boolean isAnimationEnabled(Context context) {
        return areAnimationsEnabled(context);
    }

    public static boolean isEnabled(Context context) {
        return areAnimationsEnabled(context);
    }

    public static boolean isRevealEnabled(Context context) {
        return areAnimationsEnabled(context);
    }

    /**
     * Activity and shared-element transitions exist from Lollipop on.
     */
    public static boolean supportsTransitions(Context context) {
        // The && skips reading the settings on versions before Lollipop, which always get false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && areAnimationsEnabled(context);
    }

    /**
     * These three aliases return supportsTransitions unchanged.
     */
    public static boolean isTransitionEnabled(Context context) {
        return supportsTransitions(context);
    }

    public static boolean isEnterTransitionEnabled(Context context) {
        return supportsTransitions(context);
    }

    public static boolean isSharedElementTransitionEnabled(Context context) {
        return supportsTransitions(context);
    }

    /**
     * Used where a circle shrinks away.
     */
    public static Interpolator getRevealInterpolator(Context context) {
        // Loads a new interpolator from platform resources on each call.
        return AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_linear_in);
    }

    /**
     * Used where a circle grows open.
     */
    public static Interpolator getHideInterpolator(Context context) {
        return AnimationUtils.loadInterpolator(context, android.R.interpolator.linear_out_slow_in);
    }

    /**
     * Hands everything to the animator it wraps except pause and resume, which circular reveal
     * animators do not support.
     */
    public static class AnimatorSetWrapper extends Animator {

        /**
         * Each overridden method forwards to this animator; the wrapper adds no fields beyond it.
         */
        private final Animator animator;

        public AnimatorSetWrapper(Animator animator) {
            this.animator = animator;
        }

        @Override
        public long getStartDelay() {
            return animator.getStartDelay();
        }

        @Override
        public void setStartDelay(long startDelay) {
            animator.setStartDelay(startDelay);
        }

        @Override
        public Animator setDuration(long duration) {
            animator.setDuration(duration);
            // Returns the wrapper, not the inner animator, so chained calls stay on it.
            return this;
        }

        @Override
        public long getDuration() {
            return animator.getDuration();
        }

        @Override
        public void setInterpolator(TimeInterpolator value) {
            animator.setInterpolator(value);
        }

        @Override
        public boolean isRunning() {
            return animator.isRunning();
        }

        @Override
        public void start() {
            // Starting, cancelling and ending act directly on the wrapped animator.
            animator.start();
        }

        @Override
        public void cancel() {
            animator.cancel();
        }

        @Override
        public void end() {
            animator.end();
        }

        @Override
        public void addListener(AnimatorListener listener) {
            // Listeners are added to the inner animator, so their callbacks receive it, not the
            // wrapper, as the animation argument.
            animator.addListener(listener);
        }

        @Override
        public void removeListener(AnimatorListener listener) {
            animator.removeListener(listener);
        }
    }
}
