package com.ixvoza.android.ui.login;

/**
 * Runs LoginActivity.access$2400 on the captured activity. It keeps that activity referenced for
 * as long as the runnable is held.
 */
final class LoginRunnable implements Runnable {
   private final LoginActivity activity;

   private LoginRunnable(LoginActivity activity) {
      this.activity = activity;
   }

   public static Runnable create(LoginActivity activity) {
      return new LoginRunnable(activity);
   }

   @Override
   public void run() {
      LoginActivity.access$2400(this.activity);
   }
}
