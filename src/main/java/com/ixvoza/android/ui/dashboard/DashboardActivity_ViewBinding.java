/*
 * Connects DashboardActivity's view fields and click handlers to the inflated layout, and later
 * disconnects them. The constructor looks up each required view by id, stores it on the activity
 * and attaches debounced listeners. The retry view calls retry, and the user icon calls switchUser
 * on tap and openQrScanner on long press. unbind may run only once: it clears the activity's
 * fields, detaches the listeners it set, then lets the base binding clean up.
 */
package com.ixvoza.android.ui.dashboard;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerAvatarView;
import com.ixvoza.android.ui.notifications.NotificationContainer;
import com.ixvoza.android.ui.views.ErrorTextView;
import com.ixvoza.android.ui.views.SkeletonView;

public class DashboardActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DashboardActivity target;

  /**
   * Kept so unbind can detach the listener from the same view it was set on.
   */
  private View errorRetryView;

  private View userBoxView;

  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing or the view has
    // another type, so the layout must contain every id below.
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.dashboard_usericon, "field 'mUserIcon'", BillingCustomerAvatarView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.dashboard_username, "field 'mUsername'", TextView.class);
    target.mElementsView = Utils.findRequiredViewAsType(source, R.id.dashboard_element_container, "field 'mElementsView'", DashboardElementsView.class);
    target.mNotificationContainer = Utils.findRequiredViewAsType(source, R.id.notification_container, "field 'mNotificationContainer'", NotificationContainer.class);
    target.mSkeleton = Utils.findRequiredViewAsType(source, R.id.dashboard_skeleton, "field 'mSkeleton'", SkeletonView.class);
    target.mTransparentLayer = Utils.findRequiredViewAsType(source, R.id.dashboard_transparent_layer, "field 'mTransparentLayer'", LottieAnimationView.class);
    target.mContentScrollView = Utils.findRequiredViewAsType(source, R.id.dashboard_content_scrollview, "field 'mContentScrollView'", ScrollView.class);
    target.mErrorView = Utils.findRequiredView(source, R.id.dashboard_error, "field 'mErrorView'");
    target.mErrorTitle = Utils.findRequiredViewAsType(source, R.id.error_title, "field 'mErrorTitle'", TextView.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.error_body, "field 'mErrorText'", ErrorTextView.class);
    view = Utils.findRequiredView(source, R.id.error_retry, "field 'mErrorRetry' and method 'retry'");
    target.mErrorRetry = view;
    errorRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry();
      }
    });
    // The user icon is looked up a second time under its own handle, so unbind can remove its
    // listeners apart from clearing the mUserIcon field.
    view = Utils.findRequiredView(source, R.id.dashboard_usericon, "method 'switchUser' and method 'openQrScanner'");
    userBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchUser();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // Returning the scanner method's result tells Android whether the long press was consumed.
        return target.openQrScanner();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    // Reads and nulls the target before any clearing, so a repeated call throws here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserIcon = null;
    target.mUsername = null;
    target.mElementsView = null;
    target.mNotificationContainer = null;
    target.mSkeleton = null;
    target.mTransparentLayer = null;
    target.mContentScrollView = null;
    target.mErrorView = null;
    target.mErrorTitle = null;
    target.mErrorText = null;
    target.mErrorRetry = null;

    errorRetryView.setOnClickListener(null);
    errorRetryView = null;
    userBoxView.setOnClickListener(null);
    userBoxView.setOnLongClickListener(null);
    userBoxView = null;

    super.unbind();
  }
}
