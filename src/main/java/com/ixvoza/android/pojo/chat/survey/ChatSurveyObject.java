/*
 * Wraps a single chat survey under a field named survey.
 */
package com.ixvoza.android.pojo.chat.survey;

@SuppressWarnings ( "WeakerAccess" )
public class ChatSurveyObject {
    public ChatSurvey survey;
}
