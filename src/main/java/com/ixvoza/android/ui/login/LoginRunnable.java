package com.ixvoza.android.ui.login;

import com.ixvoza.android.util.DialogUtils;

/**
 * Opens the keyboard for the captured activity's username field. It keeps that activity referenced for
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
      DialogUtils.showKeyboard(this.activity, this.activity.mUsernameInput);
   }
}
