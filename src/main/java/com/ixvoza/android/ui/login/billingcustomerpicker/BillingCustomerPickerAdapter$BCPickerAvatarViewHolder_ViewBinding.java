/*
 * Binds the name label and avatar view of one picker avatar row to the holder's fields, and clears
 * them again on unbind. The constructor runs when the holder binds itself with ButterKnife. unbind
 * may be called only once.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.views.FontTextView;

public class BillingCustomerPickerAdapter$BCPickerAvatarViewHolder_ViewBinding implements Unbinder {
  private BillingCustomerPickerAdapter.BCPickerAvatarViewHolder target;

  public BillingCustomerPickerAdapter$BCPickerAvatarViewHolder_ViewBinding(
      BillingCustomerPickerAdapter.BCPickerAvatarViewHolder target, View source) {
    this.target = target;

    // Both lookups throw when the row layout lacks the view or holds a view of another type, and
    // the message names the field.
    target.name = Utils.findRequiredViewAsType(source, R.id.rolepicker_avatar_item_name, "field 'name'", FontTextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.rolepicker_avatar_item_image, "field 'avatar'", BillingCustomerAvatarView.class);
  }

  @Override
  public void unbind() {
    BillingCustomerPickerAdapter.BCPickerAvatarViewHolder target = this.target;
    // Because target is nulled just after this check, a second unbind call ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.avatar = null;
  }
}
