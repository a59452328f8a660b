package com.lorrovia.sdk.ubform.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * View ids, sizes and the keyboard for the form's views.
 */
public final class IdGenerator {

    private IdGenerator() {
    }

    /**
     * Rounds to the nearest pixel and keeps the sign, so negative margins stay negative.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * Hides the soft keyboard before the form moves on, or when a field asks for it.
     */
    public static void onNavigate(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
