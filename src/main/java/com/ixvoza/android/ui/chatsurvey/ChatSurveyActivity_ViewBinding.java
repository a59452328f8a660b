/*
 * Connects ChatSurveyActivity's annotated view fields and submit click handler to the inflated
 * layout, and releases them again on unbind.
 */
package com.ixvoza.android.ui.chatsurvey;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.detailview.DetailViewLayout;
import com.ixvoza.android.ui.views.FontTextView;

public class ChatSurveyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatSurveyActivity activity;

  private View submitButton;

  public ChatSurveyActivity_ViewBinding(ChatSurveyActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    View view;
    activity.content = Utils.findRequiredViewAsType(source, R.id.chat_survey_content, "field 'content'", LinearLayout.class);
    activity.title = Utils.findRequiredViewAsType(source, R.id.chat_survey_title, "field 'title'", FontTextView.class);
    activity.questionLayout = Utils.findRequiredViewAsType(source, R.id.chat_survey_view_layout, "field 'questionLayout'", LinearLayout.class);
    activity.errorView = Utils.findRequiredViewAsType(source, R.id.chat_survey_error_view, "field 'errorView'", DetailViewLayout.class);
    // The submit button is kept in a field so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.chat_survey_submit_button, "method 'onSubmitClicked'");
    submitButton = view;
    // The debouncing listener drops a second click that arrives before the first is handled, on
    // top of the cancel in onSubmitClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChatSurveyActivity activity = this.activity;
    // A second unbind call throws, because the activity reference is cleared on the first call.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.content = null;
    activity.title = null;
    activity.questionLayout = null;
    activity.errorView = null;

    submitButton.setOnClickListener(null);
    submitButton = null;

    super.unbind();
  }
}
