package com.valraro.tfutils.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for the screens.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** A moment in epoch milliseconds as day, month, year and time, e.g. "05-03-2019 14:30". */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
