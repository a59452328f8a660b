/*
 * A dialog click handler that ends the held splash activity. Any button it is attached to behaves
 * the same way, because the button index is ignored.
 */
package com.ixvoza.android.ui.splash;

import android.content.DialogInterface;

/**
 * Finishes the held activity on a dialog click.
 */
final class SplashDialogClickListener implements DialogInterface.OnClickListener {
  private final SplashActivity activity;

  private SplashDialogClickListener(SplashActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(SplashActivity activity) {
    return new SplashDialogClickListener(activity);
  }

  /**
   * The dialog is not dismissed here. Finishing the activity is the whole effect.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
