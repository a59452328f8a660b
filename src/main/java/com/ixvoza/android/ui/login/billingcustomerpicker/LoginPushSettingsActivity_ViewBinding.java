/*
 * Binds the two notification switches to the activity's fields and sends save button clicks to
 * onAcceptPushClicked. unbind reverses this and then releases the base binding.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontSwitch;

public class LoginPushSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginPushSettingsActivity target;

  private View saveView;

  public LoginPushSettingsActivity_ViewBinding(final LoginPushSettingsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Lookups throw if the view is missing or is not a FontSwitch, so the layout must contain both
    // switches.
    target.mCommercials = Utils.findRequiredViewAsType(source, R.id.push_settings_commercial, "field 'mCommercials'", FontSwitch.class);
    target.mInformationPush = Utils.findRequiredViewAsType(source, R.id.push_settings_information, "field 'mInformationPush'", FontSwitch.class);
    view = Utils.findRequiredView(source, R.id.push_settings_save_button, "method 'onAcceptPushClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptPushClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginPushSettingsActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, a late call to onAcceptPushClicked would fail on the null switches, so removing
    // the save listener next prevents such a click.
    target.mCommercials = null;
    target.mInformationPush = null;

    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
