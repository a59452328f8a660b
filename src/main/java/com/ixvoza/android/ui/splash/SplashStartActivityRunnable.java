package com.ixvoza.android.ui.splash;

import android.content.Intent;

/**
 * Captures the activity, intent and options at creation time. Running it later passes those same
 * references to access$3700.
 */
final class SplashStartActivityRunnable implements Runnable {
  private final SplashActivity activity;

  private final Intent intent;

  private final android.support.v4.a.b_2 activityOptions;

  private SplashStartActivityRunnable(SplashActivity activity, Intent intent,
      android.support.v4.a.b_2 activityOptions) {
    this.activity = activity;
    this.intent = intent;
    this.activityOptions = activityOptions;
  }

  public static Runnable create(SplashActivity activity, Intent intent,
      android.support.v4.a.b_2 activityOptions) {
    return new SplashStartActivityRunnable(activity, intent, activityOptions);
  }

  @Override
  public void run() {
    SplashActivity.access$3700(activity,intent,activityOptions);
  }
}
