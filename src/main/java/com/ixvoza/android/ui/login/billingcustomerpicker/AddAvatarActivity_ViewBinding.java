/*
 * Connects the add-avatar screen's views to the activity's fields and its clicks to the activity's
 * methods. The constructor looks up each required view by id, casting it to the expected type
 * where needed. Both avatar views call addAvatar, and the save and skip buttons call save and
 * skip. The clickable views are kept in fields so that unbind can detach their listeners and clear
 * every reference before the base binding clears its own.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextView;

public class AddAvatarActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddAvatarActivity target;

  /**
   * These references exist only so unbind can remove the click listeners later.
   */
  private View billingCustomerView;
  private View imageView;
  private View saveButtonView;
  private View skipButtonView;

  public AddAvatarActivity_ViewBinding(final AddAvatarActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_avatar_billing_customer, "field 'mAvatarBillingCustomer' and method 'addAvatar'");
    target.mAvatarBillingCustomer = Utils.castView(view, R.id.add_avatar_billing_customer, "field 'mAvatarBillingCustomer'", BillingCustomerAvatarView.class);
    billingCustomerView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so one tap does not open the
    // picker or finish the flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAvatar();
      }
    });
    // This view is kept as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.add_avatar_imageview, "field 'mAvatarImageView' and method 'addAvatar'");
    target.mAvatarImageView = view;
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAvatar();
      }
    });
    target.mIntroText = Utils.findRequiredViewAsType(source, R.id.add_avatar_message, "field 'mIntroText'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.add_avatar_save_button, "field 'mSaveButton' and method 'save'");
    target.mSaveButton = Utils.castView(view, R.id.add_avatar_save_button, "field 'mSaveButton'", FontButton.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_avatar_skip_button, "field 'mSkipButton' and method 'skip'");
    target.mSkipButton = Utils.castView(view, R.id.add_avatar_skip_button, "field 'mSkipButton'", FontButton.class);
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  public void unbind() {
    AddAvatarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarBillingCustomer = null;
    target.mAvatarImageView = null;
    target.mIntroText = null;
    target.mSaveButton = null;
    target.mSkipButton = null;

    billingCustomerView.setOnClickListener(null);
    billingCustomerView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;

    super.unbind();
  }
}
