/*
 * Holds at most one pending status message in a lazily created singleton: showWarning and
 * showSuccess fill the slot with text plus a matching icon, and consumeToast hands it out once.
 */
package com.ixvoza.android.messaging;

import com.ixvoza.android.R;

/**
 * Used to store status messages until they can be displayed
 */
public final class ToastHolder {

    private static ToastHolder instance;

    private ToastMessage toast;

    private ToastHolder() {
    }

    public static ToastHolder getInstance() {
        if (instance == null) {
            instance = new ToastHolder();
        }
        return instance;
    }

    public ToastMessage consumeToast() {
        ToastMessage value = toast;

        //prevent the same message to be consumed twice
        toast = null;

        // Returns null when nothing was stored since the last consume.
        return value;
    }

    public void showWarning(CharSequence message) {
        // A newer message replaces any one not yet consumed.
        toast = new ToastMessage(message, R.drawable.icon_toast_warning);
    }

    public void showSuccess(CharSequence message) {
        toast = new ToastMessage(message, R.drawable.icon_toast_success);
    }

    public class ToastMessage {
        public CharSequence text;
        public int iconRes;

        ToastMessage(CharSequence text, int iconRes) {
            this.text = text;
            this.iconRes = iconRes;
        }
    }

}
