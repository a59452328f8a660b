/*
 * Wires the layout's views into OnboardingActivity's bound fields and routes clicks on both
 * onboarding buttons to onButtonClicked with the clicked view, which is how the activity tells
 * accept from refuse. The constructor runs the base class binding first. unbind clears this
 * class's fields and listeners before calling the base unbind, and a second call throws.
 */
package com.ixvoza.android.ui.onboarding;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextView;

public class OnboardingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OnboardingActivity target;

  private View viewPrimaryButton;

  private View viewSecondaryButton;

  public OnboardingActivity_ViewBinding(final OnboardingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so a layout change fails at binding time rather than later.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.onboarding_title, "field 'mTitle'", FontTextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.onboarding_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mSliderView = Utils.findRequiredViewAsType(source, R.id.onboarding_slider, "field 'mSliderView'", OnboardingSliderView.class);
    view = Utils.findRequiredView(source, R.id.onboarding_button_primary, "field 'mPrimaryButton' and method 'onButtonClicked'");
    target.mPrimaryButton = Utils.castView(view, R.id.onboarding_button_primary, "field 'mPrimaryButton'", FontButton.class);
    // Kept so that unbind can remove the click listener.
    viewPrimaryButton = view;
    // DebouncingOnClickListener ignores a click that follows another before the first has settled,
    // so quick repeated taps do not each run onButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.onboarding_button_secondary, "field 'mSecondaryButton' and method 'onButtonClicked'");
    target.mSecondaryButton = Utils.castView(view, R.id.onboarding_button_secondary, "field 'mSecondaryButton'", FontButton.class);
    viewSecondaryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mViewPager = null;
    target.mSliderView = null;
    target.mPrimaryButton = null;
    target.mSecondaryButton = null;

    viewPrimaryButton.setOnClickListener(null);
    viewPrimaryButton = null;
    viewSecondaryButton.setOnClickListener(null);
    viewSecondaryButton = null;

    super.unbind();
  }
}
