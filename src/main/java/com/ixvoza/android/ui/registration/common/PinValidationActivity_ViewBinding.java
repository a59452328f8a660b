/*
 * Butter Knife binding for PinValidationActivity. The constructor finds four views in source,
 * stores them in the activity's fields, and wires the no-code button to onNoCodeClicked through a
 * debouncing listener. unbind reverses this by nulling the fields and detaching the listener, and
 * it works only once; a second call throws IllegalStateException.
 */
package com.ixvoza.android.ui.registration.common;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.ui.views.pin.PinContainer;

public class PinValidationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PinValidationActivity target;

  private View viewNoCodeButton;

  public PinValidationActivity_ViewBinding(final PinValidationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all four views.
    target.mPinContainer = Utils.findRequiredViewAsType(source, R.id.registration_number_validation_pin_container, "field 'mPinContainer'", PinContainer.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.registration_number_validation_pin_title, "field 'mTextViewTitle'", FontTextView.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.registration_number_validation_pin_description, "field 'mTextViewDescription'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.registration_number_validation_no_code_button, "field 'mButtonNoCode' and method 'onNoCodeClicked'");
    target.mButtonNoCode = Utils.castView(view, R.id.registration_number_validation_no_code_button, "field 'mButtonNoCode'", FontButton.class);
    // Kept so that unbind can remove the listener even after the activity's field is cleared.
    viewNoCodeButton = view;
    // The debouncing listener drops a burst of repeated clicks, so onNoCodeClicked does not run
    // several times for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNoCodeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PinValidationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPinContainer = null;
    target.mTextViewTitle = null;
    target.mTextViewDescription = null;
    target.mButtonNoCode = null;

    viewNoCodeButton.setOnClickListener(null);
    viewNoCodeButton = null;

    // The parent unbind runs last, after this class's own references are released.
    super.unbind();
  }
}
