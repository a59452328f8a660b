package com.valraro.tfutils.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the app's screens.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * A moment in milliseconds since the epoch as day and time in the device's zone, e.g.
     * "31-12-2019 23:59".
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH).format(new Date(millis));
    }
}
