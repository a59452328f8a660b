/*
 * Binds a PinItem's mTextView to its required pin_item_text child of type FontTextView. unbind
 * nulls the field, and a second unbind throws IllegalStateException.
 */
package com.ixvoza.android.ui.views.pin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.views.FontTextView;

public class PinItem_ViewBinding implements Unbinder {
  private PinItem target;

  public PinItem_ViewBinding(PinItem target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.pin_item_text, "field 'mTextView'", FontTextView.class);
  }

  @Override
  public void unbind() {
    PinItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
