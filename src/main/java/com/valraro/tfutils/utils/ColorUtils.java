package com.valraro.tfutils.utils;

import android.graphics.Color;

public final class ColorUtils {

    /**
     * Wrapper method of the Color.parseColor method to parse the
     * hex color information. Falls back to 0 if an error occurs.
     *
     * @param pColor The color string to parse.
     * @return The integer of the parsed color or 0 if the
     * parsing failed.
     */
    public static int parseColor(final String pColor) {
        String color = pColor;
        // A missing "#" is prepended, so "FF0000" and "#FF0000" parse alike. pColor must not be
        // null. The fallback 0 equals a parsed "#00000000".
        if (!pColor.startsWith("#")) {
            color = "#" + pColor;
        }
        int result = 0;
        try {
            result = Color.parseColor(color);
        }
        catch (final IllegalArgumentException e) {
            // the result stays 0 for an invalid color string
        }
        return result;
    }

}
