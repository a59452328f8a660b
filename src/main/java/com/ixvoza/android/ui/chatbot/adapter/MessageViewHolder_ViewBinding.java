/*
 * Finds the message text and image views by id, checks that each has the expected type, and stores
 * them in a MessageViewHolder. unbind clears those fields and the target, and it throws if called
 * twice.
 */
package com.ixvoza.android.ui.chatbot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valraro.tfimageview.TFImageView;
import com.ixvoza.android.R;

public class MessageViewHolder_ViewBinding implements Unbinder {
  private MessageViewHolder target;

  public MessageViewHolder_ViewBinding(MessageViewHolder target, View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.chatbot_message_text, "field 'mText'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.chatbot_message_image, "field 'mImage'", TFImageView.class);
  }

  @Override
  public void unbind() {
    MessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mImage = null;
  }
}
