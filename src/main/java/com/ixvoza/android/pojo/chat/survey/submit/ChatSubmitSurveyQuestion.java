/*
 * Holds one answer as a question id plus its text; Gson writes the text under the JSON key answer.
 */
package com.ixvoza.android.pojo.chat.survey.submit;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings ( "WeakerAccess" )
public class ChatSubmitSurveyQuestion {
    public int id;

    @SerializedName ( value = "answer" )
    public String questionAnswer;

    public ChatSubmitSurveyQuestion(int id, String questionAnswer) {
        this.id = id;
        this.questionAnswer = questionAnswer;
    }
}
