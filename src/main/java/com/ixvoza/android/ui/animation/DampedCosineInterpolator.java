/*
 * Maps animation progress to a value that swings around 1 and settles there, following the formula
 * above.
 */
package com.ixvoza.android.ui.animation;

import android.view.animation.Interpolator;

/**
 * Overshoots and settles: 1 - e^(-t / damping) * cos(2 pi * frequency * t), ending at 1.
 */
public class DampedCosineInterpolator implements Interpolator {
    private final double damping;
    private final double frequency;

    public DampedCosineInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        // The formula alone does not give 1 at input 1, so the last frame is pinned there.
        if (input >= 1f) {
            return 1f;
        }
        // Input 0 gives 1 - 1 * 1 = 0.
        return (float) (1 - Math.exp(-input / damping) * Math.cos(2 * Math.PI * frequency * input));
    }
}
