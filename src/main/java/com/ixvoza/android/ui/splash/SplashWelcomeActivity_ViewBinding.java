/*
 * Connects SplashWelcomeActivity to its inflated views. The constructor looks up five required
 * views by id, stores them in the activity's fields and attaches debounced click listeners that
 * call onLoginClicked and createAccount. It keeps both clickable views so that unbind can detach
 * their listeners and clear every field.
 */
package com.ixvoza.android.ui.splash;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class SplashWelcomeActivity_ViewBinding implements Unbinder {
  private SplashWelcomeActivity target;

  /**
   * Holds the login button so unbind can remove its listener.
   */
  private View view2131231449;

  /**
   * Holds the registration button for the same reason.
   */
  private View view2131231450;

  public SplashWelcomeActivity_ViewBinding(final SplashWelcomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so a layout without any of these
    // views fails at bind time rather than later.
    target.mRoot = Utils.findRequiredView(source, R.id.splash_welcome_container, "field 'mRoot'");
    target.mLogo = Utils.findRequiredView(source, R.id.splash_welcome_vodafone_logo, "field 'mLogo'");
    target.mTitle = Utils.findRequiredView(source, R.id.splash_welcome_view_title, "field 'mTitle'");
    view = Utils.findRequiredView(source, R.id.splash_welcome_login_button, "field 'mLoginButton' and method 'onLoginClicked'");
    target.mLoginButton = view;
    view2131231449 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so one tap does not launch the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.splash_welcome_registration_button, "field 'mRegistrationButton' and method 'createAccount'");
    target.mRegistrationButton = view;
    view2131231450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createAccount();
      }
    });
  }

  @Override
  public void unbind() {
    SplashWelcomeActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mLogo = null;
    target.mTitle = null;
    target.mLoginButton = null;
    target.mRegistrationButton = null;

    // Removing the listeners stops the views from keeping references to the activity after unbind.
    view2131231449.setOnClickListener(null);
    view2131231449 = null;
    view2131231450.setOnClickListener(null);
    view2131231450 = null;
  }
}
