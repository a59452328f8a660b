/*
 * Binds the LoginActivity layout views to the activity's fields and wires their listeners. Focus
 * changes on the username and password inputs call usernameFocus and passwordFocus. The
 * forgot-password, login and registration buttons call their handlers through debouncing click
 * listeners. The constructor keeps each view that has a listener so unbind can detach every
 * listener and null every field; unbind may run once, and a second call throws
 * IllegalStateException.
 */
package com.ixvoza.android.ui.login;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontEditText;
import com.ixvoza.android.ui.views.FontPasswordEditText;
import com.ixvoza.android.ui.views.FontTextInputLayout;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
   /**
    * Set to null by unbind, which is what makes a second unbind throw.
    */
   private LoginActivity target;
   /**
    * These views are kept only so unbind can remove the listeners set on them.
    */
   private View forgotPasswordView;
   private View usernameView;
   private View passwordView;
   private View loginButtonView;
   private View registrationButtonView;

   public LoginActivity_ViewBinding(final LoginActivity target, View source) {
      super(target, source);
      this.target = target;
      // findRequiredViewAsType throws with the quoted description when the id is missing or the
      // view has another type, so layout and field types must match.
      target.mUsernameInputWrapper = Utils.findRequiredViewAsType(source, R.id.login_username_wrapper, "field 'mUsernameInputWrapper'", FontTextInputLayout.class);
      // One lookup serves both the field cast and the listener; the description names both, so an
      // error message shows every use of the missing view.
      View view = Utils.findRequiredView(source, R.id.login_username, "field 'mUsernameInput' and method 'usernameFocus'");
      target.mUsernameInput = Utils.castView(view, R.id.login_username, "field 'mUsernameInput'", FontEditText.class);
      this.usernameView = view;
      view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         @Override
         public void onFocusChange(View v, boolean hasFocus) {
            target.usernameFocus(hasFocus);
         }
      });
      view = Utils.findRequiredView(source, R.id.login_password, "field 'mPasswordInput' and method 'passwordFocus'");
      target.mPasswordInput = Utils.castView(view, R.id.login_password, "field 'mPasswordInput'", FontPasswordEditText.class);
      this.passwordView = view;
      view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         @Override
         public void onFocusChange(View v, boolean hasFocus) {
            target.passwordFocus(hasFocus);
         }
      });
      view = Utils.findRequiredView(source, R.id.login_forgot_password, "field 'mForgotPassword' and method 'forgotPassword'");
      target.mForgotPassword = Utils.castView(view, R.id.login_forgot_password, "field 'mForgotPassword'", FontButton.class);
      this.forgotPasswordView = view;
      // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
      // forgotPassword twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.forgotPassword();
         }
      });
      view = Utils.findRequiredView(source, R.id.login_button, "field 'mLoginButton' and method 'login'");
      target.mLoginButton = Utils.castView(view, R.id.login_button, "field 'mLoginButton'", FontButton.class);
      this.loginButtonView = view;
      // The same debouncing keeps a quick double tap from calling login twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.login();
         }
      });
      view = Utils.findRequiredView(source, R.id.login_registration_button, "field 'mRegistrationButton' and method 'onCreateAccount'");
      target.mRegistrationButton = Utils.castView(view, R.id.login_registration_button, "field 'mRegistrationButton'", FontButton.class);
      this.registrationButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onCreateAccount();
         }
      });
      // The spinner container gets no listener, so unbind only nulls its field.
      target.mLoginButtonSpinner = Utils.findRequiredViewAsType(source, R.id.login_button_spinner, "field 'mLoginButtonSpinner'", FrameLayout.class);
   }

   @Override
   public void unbind() {
      // Copying target to a local lets this.target be cleared first, so any later unbind sees null
      // and throws.
      LoginActivity target = this.target;
      if (target != null) {
         this.target = null;
         target.mUsernameInputWrapper = null;
         target.mUsernameInput = null;
         target.mPasswordInput = null;
         target.mForgotPassword = null;
         target.mLoginButton = null;
         target.mRegistrationButton = null;
         target.mLoginButtonSpinner = null;
         // Listeners are removed before the view references are dropped; otherwise the views would
         // still hold the anonymous listeners, which reference the activity.
         this.usernameView.setOnFocusChangeListener(null);
         this.usernameView = null;
         this.passwordView.setOnFocusChangeListener(null);
         this.passwordView = null;
         this.forgotPasswordView.setOnClickListener(null);
         this.forgotPasswordView = null;
         this.loginButtonView.setOnClickListener(null);
         this.loginButtonView = null;
         this.registrationButtonView.setOnClickListener(null);
         this.registrationButtonView = null;
         // The base bindings are released last, after this class's own bindings are cleared.
         super.unbind();
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
