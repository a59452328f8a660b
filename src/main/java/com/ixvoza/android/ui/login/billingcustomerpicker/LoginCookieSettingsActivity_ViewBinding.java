package com.ixvoza.android.ui.login.billingcustomerpicker;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

public class LoginCookieSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginCookieSettingsActivity target;

  private View linkView;

  private View acceptView;

  private View declineView;

  public LoginCookieSettingsActivity_ViewBinding(final LoginCookieSettingsActivity target,
      View source) {
    // The base class binding runs first, so any views it handles are ready before these listeners
    // are set.
    super(target, source);

    this.target = target;

    View view;
    // The call throws if the layout lacks the view, with a message naming the handler method.
    view = Utils.findRequiredView(source, R.id.cookie_settings_link, "method 'onLinkClicked'");
    linkView = view;
    // ButterKnife's debouncing listener ignores a click that follows another before the first is
    // handled, so a quick double tap does not start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cookie_settings_accept_button, "method 'onAcceptCookiesClicked'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptCookiesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cookie_settings_decline_button, "method 'onDeclineCookiesClicked'");
    declineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeclineCookiesClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws here, because target was already cleared.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Clearing the listeners breaks the views' references to the activity through the anonymous
    // handlers.
    linkView.setOnClickListener(null);
    linkView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
    declineView.setOnClickListener(null);
    declineView = null;

    // The base binding is released last, after this class's own views.
    super.unbind();
  }
}
