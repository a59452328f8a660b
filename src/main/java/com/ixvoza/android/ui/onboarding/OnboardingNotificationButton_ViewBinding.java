/*
 * Looks up the text, icon and dismiss views by id and stores them in the button's fields; unbind
 * clears them once and throws if called again.
 */
package com.ixvoza.android.ui.onboarding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valraro.tfimageview.TFImageView;
import com.ixvoza.android.R;
import com.ixvoza.android.ui.views.FontTextView;

public class OnboardingNotificationButton_ViewBinding implements Unbinder {
  private OnboardingNotificationButton target;

  public OnboardingNotificationButton_ViewBinding(OnboardingNotificationButton target, View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.notification_text, "field 'mText'", FontTextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.notification_image, "field 'mIcon'", TFImageView.class);
    // The dismiss control is looked up as a plain View, so any view type is accepted for that id.
    target.mDismissButton = Utils.findRequiredView(source, R.id.notification_dismiss, "field 'mDismissButton'");
  }

  @Override
  public void unbind() {
    OnboardingNotificationButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mIcon = null;
    target.mDismissButton = null;
  }
}
