/*
 * Hosts a support chat screen that shows messages from a ChatSession and sends the user's typed
 * text back to it. The session drives the screen through the ChatView callbacks.
 * showServiceAvailable starts the chat and passes on the destination from the launch intent.
 * showWaiting, showChatting and showEnded switch the input on and off, and showMessage and
 * showMessages feed the ChatAdapter. The view is attached to the session in onResume and detached
 * in onPause. The flags chatActive, closeOnLink and chatEnded are set by those callbacks and
 * decide what back, the menu and tapped links do; chatActive survives recreation through the saved
 * state.
 */
package com.ixvoza.android.ui.support;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.chat.ChatSession;
import com.ixvoza.android.components.chat.ChatView;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.chat.Message;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontEditText;
import com.ixvoza.android.util.ActivityResultHelper;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.EmailValidator;
import com.ixvoza.android.util.StringCallback;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ChatActivity extends BaseActivity implements StringCallback, ChatView {

  /**
   * Set by ChatActivity_ViewBinding, which puts them back to null on unbind.
   */
  @BindView(R.id.chat_recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.chat_text_input) FontEditText mTextInput;
  @BindView(R.id.chat_send_button) FontButton mSendButton;

  /**
   * Posted rather than run at once, so the scroll happens after the RecyclerView has laid out the
   * change. With 5 items it scrolls to position 4; with an empty list the target is -1.
   */
  private final Runnable scrollToBottomTask = new Runnable() {
    @Override public void run() {
      ChatActivity.this.mRecyclerView.scrollToPosition(ChatActivity.this.adapter.getItemCount() - 1);
    }
  };

  @Inject LocalizationManager localizer;
  @Inject ChatSession chatController;
  @Inject BillingCustomerStore billingCustomerProvider;
  @Inject AnalyticsTracker analytics;
  @Inject AccountSession accountSession;

  /**
   * Starts true, is restored from the saved state in onCreate, is set true by showServiceAvailable
   * and false by showConnectionError. While false, the first menu item is hidden and back finishes
   * without asking.
   */
  private boolean chatActive = true;

  /**
   * Added in onResume and removed in onPause, so it only reacts while the screen is resumed.
   */
  private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
    @Override public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      // Keep the newest message visible when the list gets shorter
      if (bottom < oldBottom) {
        mRecyclerView.post(scrollToBottomTask);
      }
    }
  };

  private ChatAdapter adapter;
  /**
   * Remembers whether the field was non-empty at the last change, so the typing state is sent only
   * when the field turns empty or non-empty, not on every keystroke.
   */
  private boolean hasText = false;
  private String section;
  /**
   * True only after a connection error; opening a link in onValue then also finishes the screen
   * with RESULT_CANCELED.
   */
  private boolean closeOnLink;
  /**
   * Set by showEnded; once true, onResume no longer asks the session to restore its state.
   */
  private boolean chatEnded;


  private static final String EXTRA_DESTINATION = "com.vodafon.android.chat.destination";
  private static final String EXTRA_COLORS = "com.ixvoza.android.chat.colors";
  private static final String EXTRA_CHAT_ACTIVE = "com.vodafon.android.chat.slot.availability";
  private static final String EXTRA_RESULT_SURVEY = "com.ixvoza.android.chat.result.survey";

  /**
   * The destination travels twice: its gradient as a parcelable, read by showLoader, and the whole
   * object as JSON, parsed back in showServiceAvailable.
   */
  public static Intent createIntent(Context context, VFDestination destination) {
    Intent intent = new Intent(context, ChatActivity.class);
    intent.putExtra(EXTRA_COLORS, destination.colors);
    intent.putExtra(EXTRA_DESTINATION, new Gson().toJson(destination));
    return new Intent(intent);
  }

  /**
   * True only for a result built by createResultIntent while the session reported ended; a null
   * intent or one without the extra gives false.
   */
  public static boolean isSurveyResult(Intent data) {
    return data != null && data.getBooleanExtra(EXTRA_RESULT_SURVEY, false);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chat);
    // Injection must come before showLoader and initRecyclerView, which read chatController and
    // billingCustomerProvider.
    AppComponentHolder.getComponent().inject(this);
    if (savedInstanceState != null) {
      chatActive = savedInstanceState.getBoolean(EXTRA_CHAT_ACTIVE);
    }
    showLoader();
    initRecyclerView();
    initActionBar();
    // Input stays disabled until the session calls showChatting.
    setInputEnabled(false);

  }

  /**
   * Takes the section name from the session, falling back to a localized string when it is null,
   * and applies the gradient from the launch intent when one was passed.
   */
  private void showLoader() {
    section = chatController.getName();
    if (section == null) {
      section = getString(R.string.chat_unknown_section);
    }
    if (getIntent().hasExtra(EXTRA_COLORS)) {
      ColorUtils.applyGradient(this, (VFGradient) getIntent().getParcelableExtra(EXTRA_COLORS));
    }
  }

  private void initRecyclerView() {
    LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(manager);
    // The adapter starts empty and changes this list in place; this activity is also its link
    // callback through onValue.
    adapter = new ChatAdapter(this, new ArrayList<>(), billingCustomerProvider.getActiveCustomer(), this);
    mRecyclerView.setAdapter(adapter);
  }

  private void initActionBar() {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(localizer.getHtml("general.chat.screen_title"));
      actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white);
    }
  }

  /**
   * Example: typing "h" into an empty field sends typing true and enables send; further letters
   * send nothing; deleting the last letter sends false and disables send.
   */
  @OnTextChanged(R.id.chat_text_input) void onTextChanged(CharSequence text) {
    if (hasText && text.length() < 1) {
      hasText = false;
      chatController.sendTypingState(false);
      mSendButton.setEnabled(false);
    } else if (!hasText && text.length() > 0) {
      hasText = true;
      chatController.sendTypingState(true);
      mSendButton.setEnabled(true);
    }
  }

  @Override public void onResume() {
    super.onResume();
    chatController.attachView(this);
    // The session is asked to restore only while the chat is live and not ended.
    if (!chatEnded && chatActive) {
      chatController.restoreState();
    }
    mRecyclerView.addOnLayoutChangeListener(layoutChangeListener);
  }

  @Override public void onPause() {
    super.onPause();
    chatController.detachView();
    mRecyclerView.removeOnLayoutChangeListener(layoutChangeListener);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.support_chat, menu);
    menu.getItem(0).setVisible(chatActive);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = false;
    // Home goes through onBackPressed, so a live chat shows the close dialog instead of leaving at
    // once.
    if (item.getItemId() == android.R.id.home) {
      result = false;
      onBackPressed();
    } else if (item.getItemId() == R.id.action_mail_transcript) {
      result = true;
      showMailTranscriptDialog();
    } else {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  @OnClick(R.id.chat_send_button)
  void sendMessage() {
    // Empty text is ignored. Clearing the field afterwards fires onTextChanged, which sends typing
    // false and disables send.
    String text = mTextInput.getText().toString();
    if (text.length() > 0) {
      chatController.sendMessage(text);
      mTextInput.setText("");
    }
  }

  /**
   * Starts the chat once the session reports the service available.
   */
  @Override public void showServiceAvailable() {
    chatActive = true;
    closeOnLink = false;
    String name;
    // A null label falls back to a localized name. Example: account "A1" with no label sends "A1 -
    // " plus that fallback name as the combined string, and the fallback alone as the name.
    if (billingCustomerProvider.getActiveCustomer().getLabel() == null) {
      name = getString(R.string.chat_unknown_name);
    } else {
      name = billingCustomerProvider.getActiveCustomer().getLabel();
    }
    chatController.startChat(this, section, accountSession.getSelectedAccountName() + " - " + name, name);

    // The JSON written by createIntent is parsed back and handed to the session.
    if (getIntent().hasExtra(EXTRA_DESTINATION)) {
      Gson gson = new Gson();
      VFDestination destination = gson.fromJson(getIntent().getStringExtra(EXTRA_DESTINATION), VFDestination.class);
      chatController.setDestination(destination);
    }
  }

  /**
   * Marks the chat as not live, so back finishes directly and a tapped link closes the screen.
   */
  @Override public void showConnectionError() {
    chatActive = false;
    closeOnLink = true;
    chatController.setDestination(null);
    setSpinnerVisible(false);
    setInputEnabled(false);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(EXTRA_CHAT_ACTIVE, chatActive);
  }

  @Override public void showWaiting() {
    setInputEnabled(false);
  }

  @Override public void showChatting() {
    setInputEnabled(true);
  }

  @Override public void showEnded() {
    chatEnded = true;
    setInputEnabled(false);
  }

  @Override public void showTyping(boolean typing) {
  }

  /**
   * Enabling focuses the field and asks for the soft keyboard; disabling hides it through the
   * field's window token.
   */
  private void setInputEnabled(boolean enabled) {
    mTextInput.setEnabled(enabled);
    mSendButton.setEnabled(enabled);

    InputMethodManager imm;
    if (enabled) {
      mTextInput.requestFocus();
      imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(mTextInput, InputMethodManager.SHOW_IMPLICIT);
    } else {
      imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(mTextInput.getWindowToken(), 0);
    }
  }

  @Override public void showMessage(final Message message) {
    adapter.addMessage(message);
    mRecyclerView.post(scrollToBottomTask);
  }

  /**
   * Replaces the whole list; the notifyDataSetChanged inside addMessages covers the clear as well.
   */
  @Override public void showMessages(List<Message> messages) {
    adapter.clearMessages();
    adapter.addMessages(messages);
  }

  @Override public void showSystemText(CharSequence message) {
  }

  @Override public void onBackPressed() {
    if (chatActive) {
      showCloseDialog();
    } else {
      finish();
    }
  }

  /**
   * Hide leaves the chat running and returns RESULT_CANCELED with the chat-active intent from
   * ActivityResultHelper; Close ends it through finishChat.
   */
  private void showCloseDialog() {
    new AlertDialog.Builder(this)
        .setTitle(localizer.getHtml("general.chat.pop_up.close_chat.title"))
        .setMessage(localizer.getHtml("general.chat.pop_up.close_chat.text"))
        .setNegativeButton(localizer.getHtml("general.chat.pop_up.close_chat.hide_chat_button.android"), (dialog, which) -> {
          setResult(RESULT_CANCELED, ActivityResultHelper.createChatActiveIntent());
          finish();
        })
        .setNeutralButton(localizer.getHtml("general.chat.pop_up.close_chat.close_chat_button.android"), (dialog, which) -> finishChat())
        .show();
  }

  private void showMailTranscriptDialog() {
    // The address field is passed to ChatDialogClickListener for the send button, and the keyboard
    // is forced visible when the dialog opens.
    FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.dialog_email, rootLayout, false);
    FontEditText plainTextView = (FontEditText) layout.findViewById(R.id.dialog_email_edittext);
    Dialog dialog = new AlertDialog.Builder(this)
        .setTitle(localizer.getHtml("general.chat.pop_up.mail_chat.title"))
        .setMessage(localizer.getHtml("general.chat.pop_up.mail_chat.text"))
        .setView(layout)
        .setPositiveButton(localizer.getHtml("general.chat.pop_up.mail_chat.send_button"), ChatDialogClickListener.create(this, plainTextView))
        .create();
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    dialog.show();
  }

  /**
   * The mail dialog's send button. An invalid address shows a warning toast and nothing is sent or
   * tracked.
   */
  void onFeedbackButtonPressed(FontEditText text, DialogInterface dialog, int which) {
    // A valid address is tracked and sent to the session as the transcript recipient.
    if (EmailValidator.isValid(text)) {
      analytics.trackAction("support:chat_mailed", new Kvp[0]);
      chatController.requestTranscript(text.getText().toString());
    } else {
      showToast(localizer.getHtml("general.error_message.chat.invalid_email"), R.drawable.icon_toast_warning);
    }
  }

  /**
   * The result is RESULT_OK only if the session reports ended after endChat. The same value goes
   * into the survey extra, so isSurveyResult is true exactly in that case.
   */
  final void finishChat() {
    chatController.endChat();
    chatController.setDestination(null);
    setResult(chatController.isSessionEnded() ? RESULT_OK : RESULT_CANCELED, createResultIntent());
    finish();
  }

  private Intent createResultIntent() {
    Intent data = new Intent();
    data.putExtra(EXTRA_RESULT_SURVEY, chatController.isSessionEnded());
    return data;
  }

  /**
   * The adapter hands this callback to TextBinder.bindLinkedText for agent and system messages;
   * the value is opened as a URI with ACTION_VIEW.
   */
  @Override public void onValue(String value) {
    Intent chatIntent = new Intent(Intent.ACTION_VIEW);
    chatIntent.setData(Uri.parse(value));
    try {
      startActivity(chatIntent);
    } catch (ActivityNotFoundException exception) {
      // No app opens this kind of link: it is only logged, and the screen goes on as after a link.
      Timber.v(exception, "Cannot open %s", value);
    }
    if (closeOnLink) {
      setResult(RESULT_CANCELED);
      finish();
    }
  }
}
