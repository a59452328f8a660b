/*
 * Contract shared by survey question widgets: bindQuestion displays a question, and
 * getSurveyQuestion later reads back its answer for submission.
 */
package com.ixvoza.android.ui.chatsurvey.components;

import com.ixvoza.android.pojo.chat.survey.ChatSurveyQuestion;
import com.ixvoza.android.pojo.chat.survey.submit.ChatSubmitSurveyQuestion;

public interface SurveyComponent {

    void bindQuestion(ChatSurveyQuestion question);

    ChatSubmitSurveyQuestion getSurveyQuestion();
}
