package com.ixvoza.android.ui.splash;

import android.content.DialogInterface;

/**
 * Forwards the dialog and button index to access$3200 on the held activity.
 */
final class SplashRetryClickListener implements DialogInterface.OnClickListener {
  private final SplashActivity activity;

  private SplashRetryClickListener(SplashActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(SplashActivity activity) {
    return new SplashRetryClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    SplashActivity.access$3200(activity,dialog,which);
  }
}
