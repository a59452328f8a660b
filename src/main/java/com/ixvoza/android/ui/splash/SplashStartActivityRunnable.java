/*
 * A deferred launch of another screen. The activity, intent and transition options are captured
 * now, and running it later starts the intent with those options, for example after an animation
 * has been scheduled to finish.
 */
package com.ixvoza.android.ui.splash;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;

/**
 * Captures the activity, intent and options at creation time. Running it later passes those same
 * references to ActivityCompat.startActivity.
 */
final class SplashStartActivityRunnable implements Runnable {
  private final SplashActivity activity;

  private final Intent intent;

  private final ActivityOptionsCompat activityOptions;

  private SplashStartActivityRunnable(SplashActivity activity, Intent intent,
      ActivityOptionsCompat activityOptions) {
    this.activity = activity;
    this.intent = intent;
    this.activityOptions = activityOptions;
  }

  public static Runnable create(SplashActivity activity, Intent intent,
      ActivityOptionsCompat activityOptions) {
    return new SplashStartActivityRunnable(activity, intent, activityOptions);
  }

  @Override
  public void run() {
    // The options are turned into a Bundle only when run() executes, not when the runnable is
    // created, and a null activityOptions would throw here. On platform versions without activity
    // options, ActivityCompat starts the intent without them.
    ActivityCompat.startActivity(activity, intent, activityOptions.toBundle());
  }
}
