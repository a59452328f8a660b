/*
 * Binds the option text view by id and type into an OptionViewHolder, and unbind clears it; a
 * second unbind throws.
 */
package com.ixvoza.android.ui.chatbot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class OptionViewHolder_ViewBinding implements Unbinder {
  private OptionViewHolder target;

  public OptionViewHolder_ViewBinding(OptionViewHolder target, View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.chatbot_option_item_text, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    OptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
