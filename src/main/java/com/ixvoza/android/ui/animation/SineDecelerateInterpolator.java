/*
 * Returns 1 + sin(π/2 · (input − 1)): input 0 gives 0, 0.5 gives about 0.29, and 1 gives 1.
 */
package com.ixvoza.android.ui.animation;

import android.view.animation.Interpolator;

/**
 * Custom sine interpolator
 */
public class SineDecelerateInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (1f + Math.sin(1.5707963 * (input - 1f)));
    }
}
