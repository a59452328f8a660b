/*
 * Binds the result screen's text view into the activity and sends taps on the final button to
 * onButtonClick through a debouncing listener. The button is kept only so unbind can remove its
 * listener. unbind clears the field and that listener once, and throws if called again.
 */
package com.ixvoza.android.ui.donation;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

public class DonationResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DonationResultActivity target;

  private View viewDonationFinalButton;

  public DonationResultActivity_ViewBinding(DonationResultActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view found is not a TextView.
    target.mText = Utils.findRequiredViewAsType(source, R.id.donation_final_text, "field 'mText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.donation_final_button, "method 'onButtonClick'");
    viewDonationFinalButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    DonationResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;

    viewDonationFinalButton.setOnClickListener(null);
    viewDonationFinalButton = null;

    super.unbind();
  }
}
