/*
 * Connects SettingsActivity to its layout. The constructor looks up each required view by id,
 * stores six of them in the activity's fields, and gives eight views debouncing click listeners
 * that call the matching activity methods. This object keeps references to the clickable views so
 * unbind can detach every listener. unbind may run only once: it clears the activity's view
 * fields, removes the listeners, then passes control to the base binding.
 */
package com.ixvoza.android.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.login.billingcustomerpicker.MultiBillingCustomerAvatarView;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextView;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses a null value here to detect a second call.
   */
  private SettingsActivity target;

  /**
   * Click-bearing views are held here so unbind can remove their listeners, including the views
   * the activity keeps no field for.
   */
  private View buildNumberView;

  private View qrLoginView;

  private View sessionsView;

  private View cookiesView;

  private View notificationsView;

  private View aboutView;

  private View privacyStatementView;

  private View accountView;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with the quoted description if the id is missing from the layout or the view has a
    // different type, so layout and field types must match.
    target.mAvatarContainer = Utils.findRequiredViewAsType(source, R.id.settings_account_avatar, "field 'mAvatarContainer'", MultiBillingCustomerAvatarView.class);
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.settings_account_name, "field 'mAccountName'", FontButton.class);
    // The build number view is looked up once, then used both as a field (after the cast) and as a
    // click target.
    view = Utils.findRequiredView(source, R.id.settings_build, "field 'mBuildNumber' and method 'onSettingsBuildClicked'");
    target.mBuildNumber = Utils.castView(view, R.id.settings_build, "field 'mBuildNumber'", FontTextView.class);
    buildNumberView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so only the taps that get through advance the activity's tap counter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsBuildClicked();
      }
    });
    // The SSO card is bound to a field but gets no click listener.
    target.mSsoSettingsView = Utils.findRequiredView(source, R.id.settings_cardview_sso, "field 'mSsoSettingsView'");
    view = Utils.findRequiredView(source, R.id.settings_qr_login, "field 'mViewQrLogin' and method 'onQrLoginClicked'");
    target.mViewQrLogin = view;
    qrLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQrLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_sessions, "field 'mViewSessions' and method 'onSessionsClicked'");
    target.mViewSessions = view;
    sessionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSessionsClicked();
      }
    });
    // The cookies, notifications, about, privacy and account rows have no field on the activity,
    // so the binding holds the only reference that unbind needs.
    view = Utils.findRequiredView(source, R.id.settings_cookies, "method 'onCookiesClicked'");
    cookiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCookiesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_notifications, "method 'onNotificationsClicked'");
    notificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotificationsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_about, "method 'onAboutClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_privacy_statement, "method 'onPrivacyStatement'");
    privacyStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyStatement();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_account, "method 'onAccountClicked'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six view fields are cleared; the collaborators injected into the activity are left
    // as they are.
    target.mAvatarContainer = null;
    target.mAccountName = null;
    target.mBuildNumber = null;
    target.mSsoSettingsView = null;
    target.mViewQrLogin = null;
    target.mViewSessions = null;

    // Removing each listener drops the captured target that the anonymous listener holds.
    buildNumberView.setOnClickListener(null);
    buildNumberView = null;
    qrLoginView.setOnClickListener(null);
    qrLoginView = null;
    sessionsView.setOnClickListener(null);
    sessionsView = null;
    cookiesView.setOnClickListener(null);
    cookiesView = null;
    notificationsView.setOnClickListener(null);
    notificationsView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    privacyStatementView.setOnClickListener(null);
    privacyStatementView = null;
    accountView.setOnClickListener(null);
    accountView = null;

    // The base binding is unbound last, after this class has cleared its own state.
    super.unbind();
  }
}
