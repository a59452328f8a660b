package com.ixvoza.android.ui.splash;

import android.content.DialogInterface;

/**
 * Forwards a dialog click, with its dialog and button index, to access$3500 on the held activity.
 */
final class SplashDialogClickListener implements DialogInterface.OnClickListener {
  private final SplashActivity activity;

  private SplashDialogClickListener(SplashActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(SplashActivity activity) {
    return new SplashDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    SplashActivity.access$3500(activity,dialog,which);
  }
}
