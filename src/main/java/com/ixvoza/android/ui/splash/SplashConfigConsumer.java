package com.ixvoza.android.ui.splash;

import com.ixvoza.android.pojo.Config;

/**
 * Passes each emitted value to applyConfig. A value that is not a Config throws
 * ClassCastException.
 */
final class SplashConfigConsumer implements io.reactivex.functions.Consumer {
  private final SplashActivity activity;

  private SplashConfigConsumer(SplashActivity activity) {
    this.activity = activity;
  }

  public static io.reactivex.functions.Consumer create(SplashActivity activity) {
    return new SplashConfigConsumer(activity);
  }

  @Override
  public void accept(Object value) {
    activity.applyConfig((Config) value);
  }
}
