/*
 * A dialog click handler that carries on with startup by calling fetchConfigFromServer on the held
 * activity. The dialog and button index are not read.
 */
package com.ixvoza.android.ui.splash;

import android.content.DialogInterface;

import com.ixvoza.android.pojo.Config;

/**
 * Same shape as SplashConfigClickListener, but a click goes on with the start
 * (fetchConfigFromServer).
 */
final class SplashConfigCancelClickListener implements DialogInterface.OnClickListener {
  private final SplashActivity activity;

  private final Config config;

  private SplashConfigCancelClickListener(SplashActivity activity, Config config) {
    this.activity = activity;
    this.config = config;
  }

  /**
   * The Config passed here is kept for the lifetime of the listener and is fixed when the dialog
   * is built.
   */
  public static DialogInterface.OnClickListener create(SplashActivity activity, Config config) {
    return new SplashConfigCancelClickListener(activity, config);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.fetchConfigFromServer();
  }
}
