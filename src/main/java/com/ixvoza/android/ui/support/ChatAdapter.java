/*
 * Shows chat messages in a RecyclerView, choosing one of three item layouts per message.
 * getItemViewType classifies each message, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder back by the same number, so these three must stay in step. The
 * message list is supplied by the caller and changed in place by addMessage, addMessages and
 * clearMessages. User bubbles carry the billing customer's avatar and a tinted background, while
 * agent and system text sends its links to the StringCallback.
 */
package com.ixvoza.android.ui.support;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.chat.Message;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerAvatarView;
import com.ixvoza.android.util.StringCallback;
import com.ixvoza.android.util.TextBinder;

import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final Context context;
  private final StringCallback chatListener;
  private final List<Message> messages;
  private final BillingCustomer customer;
  /**
   * Resolved once in the constructor and used to tint every user bubble.
   */
  private final int bubbleColor;

  ChatAdapter(Context context, List<Message> messages, BillingCustomer billingCustomer, StringCallback chatListener) {
    this.context = context;
    this.messages = messages;
    this.customer = billingCustomer;
    this.chatListener = chatListener;
    bubbleColor = ContextCompat.getColor(this.context, R.color.chatbubble);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Any type other than 0 or 1 gets the error layout.
    return
        viewType == 0 ?
            new VodafoneMessageViewHolder(inflateItem(parent, R.layout.chat_message_vodafone_item)) :
            viewType == 1 ?
                new UserMessageViewHolder(inflateItem(parent, R.layout.chat_message_item)) :
                new ErrorMessageViewHolder(inflateItem(parent, R.layout.chat_error_item));
  }

  /**
   * The second argument is a layout resource id; attachToRoot false leaves adding the view to the
   * RecyclerView.
   */
  private View inflateItem(ViewGroup parent, int viewType) {
    return LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final Message message = messages.get(position);
    if (holder.getItemViewType() == 0) {
      bindVodafoneMessage((VodafoneMessageViewHolder) holder, message);
    } else if (holder.getItemViewType() == 1) {
      bindUserMessage((UserMessageViewHolder) holder, message);
    } else {
      bindErrorMessage((ErrorMessageViewHolder) holder, message);
    }
  }

  private void bindUserMessage(UserMessageViewHolder holder, Message message) {
    holder.mAvatar.setAvatarImage(customer.getLabel(), customer.getColor(), customer.getPhotoFilePath());
    Drawable bubbleDrawable = ContextCompat.getDrawable(context, R.drawable.icon_message_right);
    // SRC_IN keeps the bubble's shape and replaces its colour with bubbleColor.
    bubbleDrawable.setColorFilter(bubbleColor, PorterDuff.Mode.SRC_IN);
    holder.mChatText.setBackground(bubbleDrawable);
    holder.mChatText.setMovementMethod(LinkMovementMethod.getInstance());
    TextBinder.bindText(holder.mChatText, message.text, false, true);
  }

  private void bindVodafoneMessage(VodafoneMessageViewHolder holder, Message message) {
    // Agent text is HTML-unescaped before binding, so "&amp;" becomes "&".
    TextBinder.bindLinkedText(holder.mChatText, StringEscapeUtils.unescapeHtml4(message.text), false, true, chatListener);
    holder.mChatText.setMovementMethod(LinkMovementMethod.getInstance());
  }

  private void bindErrorMessage(ErrorMessageViewHolder holder, Message message) {
    TextBinder.bindText(holder.mChatText, message.text, false, true);
    holder.mChatText.setMovementMethod(LinkMovementMethod.getInstance());
  }

  // 2: error message, 1: user message, 0: agent or system message
  @Override
  public int getItemViewType(int position) {
    final Message message = messages.get(position);
    // Id -2 wins over source, so an error whose source is "agent" is still type 2. Any source
    // other than "agent" or "system" counts as the user, and a null source throws
    // NullPointerException.
    return message.id == -2 ? 2 : !message.source.equals("agent") && !message.source.equals("system") ? 1 : 0;
  }

  @Override
  public int getItemCount() {
    return messages.size();
  }

  void addMessage(Message message) {
    messages.add(message);
    // Notifies only the new last index; after adding to 2 messages, that is position 2.
    notifyItemInserted(messages.size() - 1);
  }

  void addMessages(List<Message> messages) {
    // The parameter shadows the field, hence this.messages; the whole list is redrawn.
    this.messages.addAll(messages);
    notifyDataSetChanged();
  }

  void clearMessages() {
    // Sends no change notice by itself; showMessages relies on the addMessages that follows it.
    messages.clear();
  }

  class VodafoneMessageViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.chat_vodafone_message_text) TextView mChatText;

    VodafoneMessageViewHolder(View view) {
      super(view);
      // ButterKnife fills mChatText through the matching _ViewBinding class.
      ButterKnife.bind(this, view);
    }
  }

  class UserMessageViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.chat_user_message_text) TextView mChatText;
    @BindView(R.id.chat_user_message_avatar) BillingCustomerAvatarView mAvatar;

    UserMessageViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);

    }
  }

  class ErrorMessageViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.chat_error_message_text) TextView mChatText;

    ErrorMessageViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
