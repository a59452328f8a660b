/*
 * Extends the base page binding with the chatbot button: the parent constructor binds the image
 * and text, then this class binds the button and routes its clicks to onChatBotClicked. unbind
 * clears the button and its listener before handing over to the parent, and throws on a second
 * call.
 */
package com.ixvoza.android.ui.onboarding;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class WelcomeOnboardingPage_ViewBinding extends OnboardingPage_ViewBinding {
  private WelcomeOnboardingPage target;

  private View viewChatBotButton;

  public WelcomeOnboardingPage_ViewBinding(final WelcomeOnboardingPage target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.onboarding_button_chatbot, "field 'mChatBotButton' and method 'onChatBotClicked'");
    // The view must be an OnboardingNotificationButton, or the cast throws.
    target.mChatBotButton = Utils.castView(view, R.id.onboarding_button_chatbot, "field 'mChatBotButton'", OnboardingNotificationButton.class);
    viewChatBotButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChatBotClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeOnboardingPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatBotButton = null;

    viewChatBotButton.setOnClickListener(null);
    viewChatBotButton = null;

    super.unbind();
  }
}
