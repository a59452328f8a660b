/*
 * Retry action for the survey's connection-error view; a click calls the activity's loadSurvey,
 * which starts a new request.
 */
package com.ixvoza.android.ui.chatsurvey;

import android.view.View;

final class SurveyRetryListener implements View.OnClickListener {
    private final ChatSurveyActivity activity;

    private SurveyRetryListener(ChatSurveyActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChatSurveyActivity activity) {
        return new SurveyRetryListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.loadSurvey();
    }
}
