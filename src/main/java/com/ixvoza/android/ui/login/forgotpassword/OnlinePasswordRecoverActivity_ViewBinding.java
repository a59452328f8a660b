/*
 * Binds the password, confirmation, strength indicator and label views, plus the recover button,
 * to OnlinePasswordRecoverActivity. The button is stored in mRecoverButton, which the activity
 * enables and disables around requests. It also gets a debouncing listener that calls buttonClick.
 * unbind nulls all five fields, removes the listener and then calls the base binding.
 */
package com.ixvoza.android.ui.login.forgotpassword;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontPasswordEditText;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.ui.views.PasswordStrengthIndicator;

public class OnlinePasswordRecoverActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OnlinePasswordRecoverActivity target;

  private View recoverButton;

  public OnlinePasswordRecoverActivity_ViewBinding(final OnlinePasswordRecoverActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mIndicatorLabel = Utils.findRequiredViewAsType(source, R.id.online_recover_password_indicator_description, "field 'mIndicatorLabel'", FontTextView.class);
    target.mPasswordIndicator = Utils.findRequiredViewAsType(source, R.id.online_recover_password_indicator, "field 'mPasswordIndicator'", PasswordStrengthIndicator.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.online_recover_password_confirm, "field 'mConfirm'", FontPasswordEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.online_recover_password, "field 'mPassword'", FontPasswordEditText.class);
    // One lookup serves both the field and the click handler, so a missing view's error names
    // both.
    view = Utils.findRequiredView(source, R.id.online_recover_button, "field 'mRecoverButton' and method 'buttonClick'");
    target.mRecoverButton = view;
    // A separate reference is kept because unbind nulls the activity's field but still needs the
    // view to remove its listener.
    recoverButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick();
      }
    });
  }

  @Override
  public void unbind() {
    OnlinePasswordRecoverActivity target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicatorLabel = null;
    target.mPasswordIndicator = null;
    target.mConfirm = null;
    target.mPassword = null;
    target.mRecoverButton = null;

    recoverButton.setOnClickListener(null);
    recoverButton = null;

    super.unbind();
  }
}
