/*
 * Connects ChatActivity's three view fields and two listeners to the inflated layout, and undoes
 * this in unbind. Each text change is forwarded to onTextChanged. Send button clicks reach
 * sendMessage through a debouncing listener, which drops clicks that follow each other too
 * closely.
 */
package com.ixvoza.android.ui.support;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontEditText;

public class ChatActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatActivity target;

  /**
   * Kept so that unbind can remove exactly the watcher and click listener added here.
   */
  private View textInputView;
  private TextWatcher textWatcher;
  private View sendButtonView;

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id throws while binding; the quoted text names the field and method in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    textInputView = Utils.findRequiredView(source, R.id.chat_text_input, "field 'mTextInput' and method 'onTextChanged'");
    target.mTextInput = Utils.castView(textInputView, R.id.chat_text_input, "field 'mTextInput'", FontEditText.class);
    // Only onTextChanged forwards anything; the other two callbacks do nothing.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) textInputView).addTextChangedListener(textWatcher);
    sendButtonView = Utils.findRequiredView(source, R.id.chat_send_button, "field 'mSendButton' and method 'sendMessage'");
    target.mSendButton = Utils.castView(sendButtonView, R.id.chat_send_button, "field 'mSendButton'", FontButton.class);
    sendButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
  }

  /**
   * Works once: target is cleared first, so a second call throws IllegalStateException. Fields are
   * nulled and listeners removed so the views stop referring to the activity.
   */
  @Override public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTextInput = null;
    target.mSendButton = null;

    ((TextView) textInputView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    textInputView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;

    super.unbind();
  }
}
