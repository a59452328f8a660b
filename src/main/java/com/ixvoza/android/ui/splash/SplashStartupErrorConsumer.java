package com.ixvoza.android.ui.splash;

/**
 * Sends each error to access$2300. This is a separate path from SplashErrorConsumer, which uses
 * access$2000.
 */
final class SplashStartupErrorConsumer implements io.reactivex.functions.Consumer {
  private final SplashActivity activity;

  private SplashStartupErrorConsumer(SplashActivity activity) {
    this.activity = activity;
  }

  public static io.reactivex.functions.Consumer create(SplashActivity activity) {
    return new SplashStartupErrorConsumer(activity);
  }

  @Override
  public void accept(Object value) {
    SplashActivity.access$2300(activity,(Throwable) value);
  }
}
