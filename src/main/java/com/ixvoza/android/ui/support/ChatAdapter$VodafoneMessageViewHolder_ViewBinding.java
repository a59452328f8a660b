/*
 * Puts the agent and system item's text view into VodafoneMessageViewHolder.mChatText and clears
 * it on unbind. A missing id throws while binding, and a second unbind throws
 * IllegalStateException.
 */
package com.ixvoza.android.ui.support;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class ChatAdapter$VodafoneMessageViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.VodafoneMessageViewHolder target;

  public ChatAdapter$VodafoneMessageViewHolder_ViewBinding(
      ChatAdapter.VodafoneMessageViewHolder target, View view) {
    this.target = target;

    target.mChatText = Utils.findRequiredViewAsType(view, R.id.chat_vodafone_message_text, "field 'mChatText'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatAdapter.VodafoneMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatText = null;
  }
}
