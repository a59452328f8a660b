/*
 * An Rx consumer that ignores what it receives; only the fact that a value arrived matters. It
 * marks the splash delay as over and asks the activity to continue.
 */
package com.ixvoza.android.ui.splash;

/**
 * Ends the splash delay: sets delayElapsed and calls launchWhenReady.
 */
final class SplashBooleanConsumer implements io.reactivex.functions.Consumer {
  private final SplashActivity activity;

  private SplashBooleanConsumer(SplashActivity activity) {
    this.activity = activity;
  }

  public static io.reactivex.functions.Consumer create(SplashActivity activity) {
    return new SplashBooleanConsumer(activity);
  }

  @Override
  public void accept(Object value) throws Exception {
    // Set before the call so the flag is already true by the time launchWhenReady runs.
    activity.delayElapsed = true;
    activity.launchWhenReady();
  }
}
