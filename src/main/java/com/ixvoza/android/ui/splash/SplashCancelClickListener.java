package com.ixvoza.android.ui.splash;

import android.content.DialogInterface;

/**
 * Hands the dialog and its which-button value to access$3600 on the held activity.
 */
final class SplashCancelClickListener implements DialogInterface.OnClickListener {
  private final SplashActivity activity;

  private SplashCancelClickListener(SplashActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(SplashActivity activity) {
    return new SplashCancelClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    SplashActivity.access$3600(activity,dialog,which);
  }
}
