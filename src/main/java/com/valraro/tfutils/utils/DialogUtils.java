/*
 * Shows a non-cancelable alert with a message and an optional title. showDialog passes no second
 * button, so its only button dismisses the dialog and finishes the given activity.
 */
package com.valraro.tfutils.utils;

import android.app.Activity;
import android.content.DialogInterface;

@Deprecated
public final class DialogUtils {


    public static void showDialog(final Activity activity, final String title, final String message, final String buttonTitle) {
        buildDialog(activity, title, message, buttonTitle, null, null);
    }


    private static void buildDialog(final Activity activity, final String title, final String message, final String buttonTitle, final String negativeButtonTitle, final DialogInterface.OnClickListener negativeListener) {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton(buttonTitle, new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        // setCancelable(false) stops the back key from closing the dialog, so this
                        // button, which also ends the owning activity, is the way out.
                        activity.finish();
                    }
                });
        if (title != null) {
            builder.setTitle(title);
        }
        if (negativeButtonTitle != null) {
            builder.setPositiveButton(negativeButtonTitle, negativeListener);
        }

        showAlert(builder);
    }


    private static void showAlert(final android.support.v7.app.AlertDialog.Builder builder) {
        try {
            // Any exception from show() is swallowed, so the caller gets no sign that the dialog
            // did not appear.
            builder.show();
        }
        catch (final Exception e) {
            // a dialog that cannot be shown is ignored
        }
    }
}
