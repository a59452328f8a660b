package com.ixvoza.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the activity behind a view's context.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    /**
     * The activity the context is or wraps, or null when there is none (an application or service
     * context).
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
