/*
 * Binds the page's image and text views by id into the fragment's fields, throwing if either is
 * missing or of another type; unbind nulls them and throws on a second call.
 */
package com.ixvoza.android.ui.onboarding;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.views.FontTextView;

public class OnboardingPage_ViewBinding implements Unbinder {
  private OnboardingPage target;

  /**
   * WelcomeOnboardingPage_ViewBinding calls this constructor first and then binds its own button.
   */
  public OnboardingPage_ViewBinding(OnboardingPage target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.fragment_onboarding_page_image, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.fragment_onboarding_page_text, "field 'mTextView'", FontTextView.class);
  }

  @Override
  public void unbind() {
    OnboardingPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
