/*
 * ButterKnife binder for AvatarContainerPresenter. The constructor looks up the three required
 * views in the source view and assigns them to the presenter's fields, and unbind clears them
 * again. Each lookup fails if its view is missing or has another type.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerAvatarView;

public class AvatarContainerPresenter_ViewBinding implements Unbinder {
  private AvatarContainerPresenter target;

  @UiThread
  public AvatarContainerPresenter_ViewBinding(AvatarContainerPresenter target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.add_avatar_billing_customer, "field 'avatarView'", BillingCustomerAvatarView.class);
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.add_avatar_imageview, "field 'placeHolder'", ImageView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.add_avatar_icon, "field 'iconView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarContainerPresenter target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.placeHolder = null;
    target.iconView = null;
  }
}
