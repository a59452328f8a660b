package com.ixvoza.android.util;

/**
 * Colour helpers of the app's screens.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * Parses "#RRGGBB", "#AARRGGBB" or the same without "#"; 0 for a string that is no colour.
     */
    public static int parseColor(String color) {
        return com.valraro.tfutils.utils.ColorUtils.parseColor(color);
    }
}
