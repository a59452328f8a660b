/*
 * Puts the user item's text view and avatar view into UserMessageViewHolder and clears both on
 * unbind.
 */
package com.ixvoza.android.ui.support;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerAvatarView;

public class ChatAdapter$UserMessageViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.UserMessageViewHolder target;

  public ChatAdapter$UserMessageViewHolder_ViewBinding(ChatAdapter.UserMessageViewHolder target,
      View view) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout, naming the field in the message.
    target.mChatText = Utils.findRequiredViewAsType(view, R.id.chat_user_message_text, "field 'mChatText'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(view, R.id.chat_user_message_avatar, "field 'mAvatar'", BillingCustomerAvatarView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws IllegalStateException because target is nulled before the fields.
    ChatAdapter.UserMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatText = null;
    target.mAvatar = null;
  }
}
