/*
 * An Rx completion action that, when its source completes, hands control to the activity's
 * resolveDeepLink. It holds nothing but the activity reference.
 */
package com.ixvoza.android.ui.splash;

final class SplashCompletionAction implements io.reactivex.functions.Action {
  private final SplashActivity activity;

  private SplashCompletionAction(SplashActivity activity) {
    this.activity = activity;
  }

  public static io.reactivex.functions.Action create(SplashActivity activity) {
    return new SplashCompletionAction(activity);
  }

  @Override
  public void run() {
    activity.resolveDeepLink();
  }
}
