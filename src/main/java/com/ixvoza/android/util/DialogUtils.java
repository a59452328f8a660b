/*
 * Small UI helpers: a cancelable delete-account confirmation dialog with localized texts, the
 * system status bar height in pixels, and showing the soft keyboard for a given view.
 */
package com.ixvoza.android.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixvoza.android.components.helper.LocalizationManager;

public final class DialogUtils {

    /**
     * Cancel only dismisses, and the delete action is left to confirmButtonHandler. Because the
     * dialog is cancelable, back or a tap outside also closes it without calling the handler.
     */
    public static void showDeleteAccountDialog(Context host, LocalizationManager localizationManager, DialogInterface.OnClickListener confirmButtonHandler) {
        new AlertDialog.Builder(host)
                .setTitle(localizationManager.getHtml("general.login.delete_account.screen_title"))
                .setMessage(localizationManager.getHtml("general.login.delete_account.pop_up.confirmation_text"))
                .setCancelable(true)
                .setNegativeButton(localizationManager.getHtml("general.login.delete_account.cancel_button"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(localizationManager.getHtml("general.login.delete_account.confirmation_button"), confirmButtonHandler)
                .show();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when no
     * such resource exists, and the method then returns 0 pixels.
     */
    public static int getStatusBarHeight(Context host) {
        int result = 0;
        int resourceId = host.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = host.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Open the keyboard and show focus on the given view
     */
    public static void showKeyboard(Context context, View view) {
        // Making the view focusable in touch mode lets requestFocus succeed on touch devices, and
        // showSoftInput works on the focused view.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // If getSystemService returns no InputMethodManager, the keyboard is simply not shown.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, 0);
        }
    }
}
