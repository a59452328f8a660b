/*
 * A dialog click handler that closes the splash screen. The dialog and the pressed button index
 * are ignored, so every button it is attached to ends the activity.
 */
package com.ixvoza.android.ui.splash;

import android.content.DialogInterface;

/**
 * Finishes the held activity on a click.
 */
final class SplashCancelClickListener implements DialogInterface.OnClickListener {
  private final SplashActivity activity;

  private SplashCancelClickListener(SplashActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns the interface type, so callers never refer to this class directly.
   */
  public static DialogInterface.OnClickListener create(SplashActivity activity) {
    return new SplashCancelClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
