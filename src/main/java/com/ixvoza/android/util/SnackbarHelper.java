/*
 * Builds snackbars for runtime permission flows. One re-requests permissions from its OK action,
 * and the other opens this app's system settings page. Both allow the message to wrap over several
 * lines and return the snackbar without showing it, so the caller calls show(). isAllGranted
 * checks a single-permission grant result.
 */
package com.ixvoza.android.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.helper.LocalizationManager;

public final class SnackbarHelper {

    public static boolean isAllGranted(int[] grantResults) {
        // Only an array with exactly one granted entry counts. An empty array, or several entries,
        // returns false even when every one is granted.
        return grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    public static Snackbar showPermissionSnackbar(final Activity activity,
                                                  ViewGroup viewGroup,
                                                  CharSequence text,
                                                  final int requestId,
                                                  final String[] permissions) {

        // LENGTH_INDEFINITE keeps the snackbar until the user acts on it or it is dismissed. The
        // OK action re-requests the permissions, so the outcome reaches the activity's permission
        // result callback under requestId.
        final Snackbar snackbar = Snackbar.make(viewGroup, text, Snackbar.LENGTH_INDEFINITE)
                .setAction(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityCompat.requestPermissions(activity, permissions, requestId);
                    }
                });
        // The design library's snackbar_text view is single-line by default; clearing that lets a
        // long rationale wrap.
        TextView textView = ButterKnife.findById(snackbar.getView(), R.id.snackbar_text);
        textView.setSingleLine(false);
        return snackbar;
    }

    public static Snackbar showSettingsSnackbar(final Activity activity, ViewGroup container, LocalizationManager localizationManager, CharSequence text) {
        final Snackbar snackbar = Snackbar.make(container, text, Snackbar.LENGTH_LONG);
        snackbar.setAction(localizationManager.getHtml("general.login.add_contacts.open_settings_button"), new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The package: URI points the application details screen at this app, and NEW_TASK
                // starts it in its own task.
                Intent intent = new Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
        TextView textView = ButterKnife.findById(snackbar.getView(), R.id.snackbar_text);
        textView.setSingleLine(false);
        return snackbar;
    }
}
