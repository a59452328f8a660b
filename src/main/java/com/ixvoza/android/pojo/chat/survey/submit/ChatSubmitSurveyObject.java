/*
 * Wraps a submitted survey under a field named survey, the same shape as the received wrapper.
 */
package com.ixvoza.android.pojo.chat.survey.submit;

@SuppressWarnings ( "WeakerAccess" )
public class ChatSubmitSurveyObject {
    public ChatSubmitSurvey survey;

    public ChatSubmitSurveyObject(ChatSubmitSurvey survey) {
        this.survey = survey;
    }
}
