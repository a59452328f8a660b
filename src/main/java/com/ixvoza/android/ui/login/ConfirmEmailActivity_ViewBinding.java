/*
 * Binds ConfirmEmailActivity's resend button and wires its click to sendEmail, on top of the views
 * its superclass binds. unbind removes the click listener and both references before handing off
 * to the superclass.
 */
package com.ixvoza.android.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontButton;

public class ConfirmEmailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConfirmEmailActivity target;
  private View resendButtonView;

  public ConfirmEmailActivity_ViewBinding(final ConfirmEmailActivity target, View view) {
    // The superclass binds the shared base views first, so this class only handles the resend
    // button.
    super(target, view);
    this.target = target;

    View clickView;
    // One lookup serves both the field and the click handler. If the id is missing, the error
    // message names both.
    clickView = Utils.findRequiredView(view, R.id.confirm_email_button, "field 'mResendButton' and method 'sendEmail'");
    target.mResendButton = Utils.castView(clickView, R.id.confirm_email_button, "field 'mResendButton'", FontButton.class);
    resendButtonView = clickView;
    // The debouncing listener drops extra clicks that come in quick succession, which adds to
    // sendEmail disabling the button.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sendEmail();
      }
    });
  }

  @Override public void unbind() {
    ConfirmEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResendButton = null;

    // The listener is removed from the view, so the view no longer holds a reference to the
    // activity through the anonymous listener.
    resendButtonView.setOnClickListener(null);
    resendButtonView = null;

    super.unbind();
  }
}
