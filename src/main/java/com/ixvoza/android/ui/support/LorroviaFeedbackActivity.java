/*
 * Shows a feedback form fragment built from a FormState in the starting intent, optionally titles
 * the screen from a localization key, and finishes itself when a local broadcast with the form's
 * close action arrives. The receiver is registered in onCreate and removed in onDestroy, so it
 * lives exactly as long as the activity.
 */
package com.ixvoza.android.ui.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.ui.BaseActivity;
import com.lorrovia.sdk.ubform.model.FormState;
import com.lorrovia.sdk.ubform.pages.FormActivity;

/**
 * Hosts the feedback form fragment for the form state it is started with, and closes when the
 * form broadcasts that it is done.
 */
public class LorroviaFeedbackActivity extends BaseActivity {

    /**
     * A Parcelable FormState, read only on a fresh start, because a recreated activity skips the
     * fragment setup.
     */
    public static final String EXTRA_FORM_STATE = "com.ixvoza.android.feedback.form";
    /** Localization key of the screen title. */
    public static final String EXTRA_TITLE = "com.ixvoza.android.feedback.title";

    LocalizationManager localizer;

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lorrovia_feedback);
        // Must run before the title lookup below, which reads localizer.
        AppComponentHolder.getComponent().inject(this);
        setSpinnerVisible(false);

        // After recreation the fragment manager restores the form it already holds, so running
        // this again would replace the restored form with a new instance.
        if (savedInstanceState == null) {
            FormActivity form = FormActivity.newInstance();
            form.setFormState((FormState) getIntent().getParcelableExtra(EXTRA_FORM_STATE));
            getSupportFragmentManager().beginTransaction().replace(R.id.lorrovia_feedback_container, form).commit();
        }
        String titleKey = getIntent().getStringExtra(EXTRA_TITLE);
        if (titleKey != null) {
            // The title is applied later through a posted runnable, not during onCreate.
            rootLayout.post(LorroviaFeedbackRunnable.create(this, localizer.getString(titleKey)));
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter("com.lorrovia.closeForm"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    void setText(String text) {
        setTitle(text);
    }
}
