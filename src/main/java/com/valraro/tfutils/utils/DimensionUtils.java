package com.valraro.tfutils.utils;

import android.content.Context;

public final class DimensionUtils {

    /**
     * Converts DPs to Pixels
     *
     * @param context - Context
     * @param dp      - Dp to be converted in pixels
     * @return Pixel value corresponding to DP
     */
    public static int dpToPx(final Context context, final float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest, and the result is at least 1 px. For example, 10 dp at
        // density 1.5 gives 15, and 0 dp gives 1.
        return (int) Math.max(1, (dp * scale + 0.5f));
    }
}
