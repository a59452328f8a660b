package com.ixvoza.android.ui.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixvoza.android.pojo.Config;

/**
 * Fixes a Config at creation time. Every later click opens that Config's updateUrl and finishes
 * the activity.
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
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.updateUrl)));
    activity.finish();
  }
}
