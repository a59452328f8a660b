/*
 * One selectable answer choice with a value, display text and checked flag.
 */
package com.ixvoza.android.pojo.chat.survey;

public class ChatSurveyQuestionEntry {
    public String value;

    public String displayValue;

    public boolean checked;
}
