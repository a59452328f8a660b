/*
 * Lists the question input kinds; Gson maps each constant from the JSON text given in its
 * SerializedName annotation.
 */
package com.ixvoza.android.pojo.chat.survey;

import com.google.gson.annotations.SerializedName;

public enum ChatSurveyQuestionTypes {

    @SerializedName ( value = "Radio Button (side by side)" )
    radioButtonSides,

    @SerializedName ( value = "Radio Button" )
    radioButton,

    @SerializedName ( value = "Text Area" )
    textArea
}
