/*
 * Wraps the list of survey questions under a field named question.
 */
package com.ixvoza.android.pojo.chat.survey;

import java.util.List;

@SuppressWarnings ( "WeakerAccess" )
public class ChatSurveyQuestions {
    public List<ChatSurveyQuestion> question;
}
