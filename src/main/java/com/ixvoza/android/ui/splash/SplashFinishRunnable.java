package com.ixvoza.android.ui.splash;

/**
 * Calls cancelAnimation of the splash animation on the held activity each time it runs.
 */
final class SplashFinishRunnable implements Runnable {
  private final SplashActivity activity;

  private SplashFinishRunnable(SplashActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SplashActivity activity) {
    return new SplashFinishRunnable(activity);
  }

  @Override
  public void run() {
    activity.mSplashAnimation.cancelAnimation();
  }
}
