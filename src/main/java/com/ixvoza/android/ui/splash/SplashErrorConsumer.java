package com.ixvoza.android.ui.splash;

/**
 * Routes each error to showConnectionError. A value that is not a Throwable throws
 * ClassCastException.
 */
final class SplashErrorConsumer implements io.reactivex.functions.Consumer {
  private final SplashActivity activity;

  private SplashErrorConsumer(SplashActivity activity) {
    this.activity = activity;
  }

  public static io.reactivex.functions.Consumer create(SplashActivity activity) {
    return new SplashErrorConsumer(activity);
  }

  @Override
  public void accept(Object value) {
    activity.showConnectionError((Throwable) value);
  }
}
