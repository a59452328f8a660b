/*
 * Shows a survey question as a free-text field. Construction injects the localization manager,
 * inflates and binds the layout, and sets a localized hint. bindQuestion shows the label and the
 * last known answer, and getSurveyQuestion submits whatever text the field holds.
 */
package com.ixvoza.android.ui.chatsurvey.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.pojo.chat.survey.ChatSurveyQuestion;
import com.ixvoza.android.pojo.chat.survey.submit.ChatSubmitSurveyQuestion;
import com.ixvoza.android.ui.views.FontTextView;

import javax.inject.Inject;

public class SurveyTextArea extends FrameLayout implements SurveyComponent {

    @BindView(R.id.chat_survey_textarea_title)
    FontTextView title;

    @BindView(R.id.chat_survey_textarea_edittext)
    EditText editText;

    @Inject LocalizationManager stringResolver;

    /**
     * Set by bindQuestion and echoed back in the submission, so the answer is paired with its
     * question.
     */
    private int questionId;

    public SurveyTextArea(Context context) {
        this(context, null);
    }

    public SurveyTextArea(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurveyTextArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Injection runs first because the hint set below reads stringResolver.
        AppComponentHolder.getComponent().inject(this);

        View root = LayoutInflater.from(context).inflate(R.layout.chat_survey_textarea, this, false);
        ButterKnife.bind(this, root);

        editText.setHint(stringResolver.getString("general.survey.text_area_placeholder"));
        addView(root);
    }

    @Override
    public void bindQuestion(ChatSurveyQuestion question) {
        questionId = question.id;
        title.setText(question.label);
        // Prefills the field with the question's lastKnownValue so it can be edited rather than
        // retyped.
        editText.setText(question.lastKnownValue);
    }

    @Override
    public ChatSubmitSurveyQuestion getSurveyQuestion() {
        // Never returns null, unlike the radio group; a field left blank yields an empty string.
        return new ChatSubmitSurveyQuestion(questionId, editText.getText().toString());
    }
}
