/*
 * Collects the answers given to one survey, under that survey's id, starting from an empty list.
 */
package com.ixvoza.android.pojo.chat.survey.submit;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings ( "WeakerAccess" )
public class ChatSubmitSurvey {
    public int id;
    public List<ChatSubmitSurveyQuestion> question;

    public ChatSubmitSurvey(int id) {
        this.id = id;
        question = new ArrayList<>();
    }

    // Null questions are dropped, so nulls passed here never enter the list.
    public void addQuestion(ChatSubmitSurveyQuestion question) {
        if (question != null) {
            this.question.add(question);
        }
    }
}
