package com.ixvoza.android.ui.splash;

import android.content.DialogInterface;

import com.ixvoza.android.pojo.Config;

/**
 * Fixes a Config at creation time. Every later click passes that same Config, along with the
 * dialog and button, to access$3300.
 */
final class SplashConfigClickListener implements DialogInterface.OnClickListener {
  private final SplashActivity activity;

  private final Config config;

  private SplashConfigClickListener(SplashActivity activity, Config config) {
    this.activity = activity;
    this.config = config;
  }

  public static DialogInterface.OnClickListener create(SplashActivity activity, Config config) {
    return new SplashConfigClickListener(activity, config);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    SplashActivity.access$3300(activity,config,dialog,which);
  }
}
