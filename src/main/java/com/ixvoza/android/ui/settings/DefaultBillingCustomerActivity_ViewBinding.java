/*
 * Binds the activity's billing customer container to the view with that id, then clears the field
 * again on unbind. The superclass handles the views bound by the base activity.
 */
package com.ixvoza.android.ui.settings;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

public class DefaultBillingCustomerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DefaultBillingCustomerActivity target;

  public DefaultBillingCustomerActivity_ViewBinding(DefaultBillingCustomerActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no such view or it is not a LinearLayout, naming the field in the
    // message.
    target.mBillingCustomerContainer = Utils.findRequiredViewAsType(source, R.id.default_billing_customer_container, "field 'mBillingCustomerContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DefaultBillingCustomerActivity target = this.target;
    // Calling unbind a second time is rejected, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBillingCustomerContainer = null;

    super.unbind();
  }
}
