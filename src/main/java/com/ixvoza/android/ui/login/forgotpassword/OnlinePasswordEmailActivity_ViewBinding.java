/*
 * Binds the message text view and the resend button of OnlinePasswordEmailActivity to the inflated
 * layout. Debounced clicks on the button go to onNotReceivedClicked. unbind clears the field and
 * the listener before delegating to the base binding.
 */
package com.ixvoza.android.ui.login.forgotpassword;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontTextView;

public class OnlinePasswordEmailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OnlinePasswordEmailActivity target;

  private View resendButton;

  public OnlinePasswordEmailActivity_ViewBinding(final OnlinePasswordEmailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTextViewMessage = Utils.findRequiredViewAsType(source, R.id.online_recover_password_message, "field 'mTextViewMessage'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.online_recover_password_resend, "method 'onNotReceivedClicked'");
    resendButton = view;
    // Repeat clicks are ignored until the main thread re-enables the listener, so a double tap
    // calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotReceivedClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnlinePasswordEmailActivity target = this.target;
    // Guards against a second unbind, which would touch references already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewMessage = null;

    resendButton.setOnClickListener(null);
    resendButton = null;

    super.unbind();
  }
}
