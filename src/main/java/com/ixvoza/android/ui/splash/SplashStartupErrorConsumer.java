package com.ixvoza.android.ui.splash;

/**
 * Sends each error to handleLaunchFailure. This is a separate path from SplashErrorConsumer,
 * which uses showConnectionError.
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
    activity.handleLaunchFailure((Throwable) value);
  }
}
