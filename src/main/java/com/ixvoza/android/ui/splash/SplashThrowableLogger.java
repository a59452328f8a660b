package com.ixvoza.android.ui.splash;

/**
 * Holds no state, so one shared instance serves every use. Each error goes to the static
 * access$3100.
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
    SplashActivity.access$3100((Throwable) value);
  }
}
