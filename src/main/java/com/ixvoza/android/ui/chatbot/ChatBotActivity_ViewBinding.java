/*
 * Looks up the list and the option panel by id inside the given root view and writes them into the
 * activity's bound fields, failing at once if either view is missing or has the wrong type; unbind
 * clears them again.
 */
package com.ixvoza.android.ui.chatbot;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.chatbot.views.ChatbotOptionView;

public class ChatBotActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatBotActivity target;

  public ChatBotActivity_ViewBinding(ChatBotActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatbot_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mOptionView = Utils.findRequiredViewAsType(source, R.id.chatbot_option_container, "field 'mOptionView'", ChatbotOptionView.class);
  }

  @Override
  public void unbind() {
    ChatBotActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of silently
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mOptionView = null;

    super.unbind();
  }
}
