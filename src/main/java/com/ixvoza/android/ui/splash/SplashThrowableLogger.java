package com.ixvoza.android.ui.splash;

import timber.log.Timber;

/**
 * Holds no state, so one shared instance serves every use. Each error goes to Timber.
 */
final class SplashThrowableLogger implements io.reactivex.functions.Consumer {
  private static final SplashThrowableLogger INSTANCE = new SplashThrowableLogger();

  private SplashThrowableLogger() {
  }

  public static io.reactivex.functions.Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object value) throws Exception {
    Timber.v((Throwable) value, "Splash delay failed.");
  }
}
