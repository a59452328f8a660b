package com.ixvoza.android.ui.splash;

/**
 * Routes each error to access$2000. A value that is not a Throwable throws ClassCastException.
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
    SplashActivity.access$2000(activity,(Throwable) value);
  }
}
