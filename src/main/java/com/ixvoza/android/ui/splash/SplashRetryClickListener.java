/*
 * A dialog click handler that retries loading configuration by calling fetchConfig on the held
 * activity. Every click starts a new call.
 */
package com.ixvoza.android.ui.splash;

import android.content.DialogInterface;

/**
 * Calls fetchConfig on the held activity on a click.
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
    // The dialog and which are not consulted, so any button it is attached to retries.
    activity.fetchConfig();
  }
}
