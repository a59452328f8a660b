package com.ixvoza.android.ui.splash;

/**
 * Casts each value to Boolean for access$3000. A null value passes the cast unchanged.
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
    SplashActivity.access$3000(activity,(Boolean) value);
  }
}
