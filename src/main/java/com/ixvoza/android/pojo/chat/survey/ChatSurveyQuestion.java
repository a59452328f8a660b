/*
 * Describes one survey question: its label, position, whether an answer is required, its input and
 * validation kinds, and its selectable entries.
 */
package com.ixvoza.android.pojo.chat.survey;

import java.util.List;

@SuppressWarnings ( "WeakerAccess" )
public class ChatSurveyQuestion {
    public int id;
    public int order;
    public String label;
    public boolean mandatory;
    public ChatSurveyQuestionTypes type;
    public ChatSurveyValidationTypes validationType;
    public List<ChatSurveyQuestionEntry> entry;

    public int logicId;
    public String lastKnownValue;
}
