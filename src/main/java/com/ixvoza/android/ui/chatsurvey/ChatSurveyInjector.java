/*
 * Static setters through which dependency injection fills ChatSurveyActivity's package-private
 * apiService, endpoint and localization fields. onCreate relies on these fields being set right
 * after setContentView.
 */
package com.ixvoza.android.ui.chatsurvey;

import com.ixvoza.android.components.chat.ChatEndpoints;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.api.ApiService;

public final class ChatSurveyInjector {
    public static void setApiService(ChatSurveyActivity chatSurveyActivity, ApiService apiService) {
        chatSurveyActivity.apiService = apiService;
    }

    public static void setStrings(ChatSurveyActivity chatSurveyActivity, ChatEndpoints strings) {
        chatSurveyActivity.strings = strings;
    }

    public static void setHelper(ChatSurveyActivity chatSurveyActivity, LocalizationManager helper) {
        chatSurveyActivity.helper = helper;
    }
}
