/*
 * ButterKnife binding for SurveyTextArea that fills the title and edit text from the inflated root
 * and clears them on unbind.
 */
package com.ixvoza.android.ui.chatsurvey.components;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.views.FontTextView;

public class SurveyTextArea_ViewBinding implements Unbinder {
    private SurveyTextArea target;

    public SurveyTextArea_ViewBinding(SurveyTextArea target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.chat_survey_textarea_title, "field 'title'", FontTextView.class);
        // Fails with an error naming editText if the view is missing or is not an EditText.
        target.editText = Utils.findRequiredViewAsType(source, R.id.chat_survey_textarea_edittext, "field 'editText'", EditText.class);
    }

    @Override
    public void unbind() {
        SurveyTextArea target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.editText = null;
    }
}
