/*
 * Lists the input checks a question can name: alphanumeric, numeric, email.
 */
package com.ixvoza.android.pojo.chat.survey;

public enum ChatSurveyValidationTypes {
    alpha_numeric,
    numeric,
    email
}
