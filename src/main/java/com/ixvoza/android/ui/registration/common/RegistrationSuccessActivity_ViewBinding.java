/*
 * Butter Knife binding for RegistrationSuccessActivity. The constructor finds three views in
 * source, stores them in the activity's fields, and routes clicks on the continue button to
 * onContinueClicked through a debouncing listener. unbind nulls those fields and detaches the
 * listener, and it can run only once.
 */
package com.ixvoza.android.ui.registration.common;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextView;

public class RegistrationSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegistrationSuccessActivity target;

  private View viewContinueButton;

  public RegistrationSuccessActivity_ViewBinding(final RegistrationSuccessActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.registration_success_title, "field 'mTextViewTitle'", FontTextView.class);
    target.mTextViewMessage = Utils.findRequiredViewAsType(source, R.id.registration_success_text, "field 'mTextViewMessage'", FontTextView.class);
    // Found as a plain View first so the same reference can hold the listener and then be cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.registration_success_button, "field 'mButtonContinue' and method 'onContinueClicked'");
    target.mButtonContinue = Utils.castView(view, R.id.registration_success_button, "field 'mButtonContinue'", FontButton.class);
    viewContinueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationSuccessActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewMessage = null;
    target.mButtonContinue = null;

    viewContinueButton.setOnClickListener(null);
    viewContinueButton = null;

    super.unbind();
  }
}
