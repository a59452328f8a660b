/*
 * Holds one chat survey with its id, title, header text and question set.
 */
package com.ixvoza.android.pojo.chat.survey;

@SuppressWarnings ( "WeakerAccess" )
public class ChatSurvey {
    public int id;
    public String title;
    public String header;
    public ChatSurveyQuestions questions;
}
