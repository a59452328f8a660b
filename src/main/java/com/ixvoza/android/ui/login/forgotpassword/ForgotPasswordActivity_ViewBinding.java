/*
 * Wires ForgotPasswordActivity's views and click handler to an inflated layout, and undoes that on
 * unbind. The constructor looks up each view by id, assigns it to the activity's fields, then
 * attaches a debouncing listener that calls requestPassword. unbind nulls the same fields,
 * detaches the listener and then delegates to the base binding.
 */
package com.ixvoza.android.ui.login.forgotpassword;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

public class ForgotPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgotPasswordActivity target;

  private View forgotPasswordButton;

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or has another view type, and the
    // message names the field.
    target.mUsernameWrapper = Utils.findRequiredViewAsType(source, R.id.forgot_password_username_wrapper, "field 'mUsernameWrapper'", TextInputLayout.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.forgot_password_username, "field 'mUsername'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forgot_password_button, "method 'requestPassword'");
    forgotPasswordButton = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a
    // quick double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind throws instead of clearing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsernameWrapper = null;
    target.mUsername = null;

    forgotPasswordButton.setOnClickListener(null);
    forgotPasswordButton = null;

    super.unbind();
  }
}
