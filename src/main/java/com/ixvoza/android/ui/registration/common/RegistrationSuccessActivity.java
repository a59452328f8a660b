/*
 * Last screen of a registration flow. It shows localized title and button texts plus an optional
 * message, and both the continue button and the back key start a stored finish intent.
 * createIntent packs that intent and the message key into the destination intent, and onCreate
 * reads them back using the same keys.
 */
package com.ixvoza.android.ui.registration.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextView;

public class RegistrationSuccessActivity extends BaseActivity {

    @BindView(R.id.registration_success_title)
    protected FontTextView mTextViewTitle;

    @BindView(R.id.registration_success_text)
    FontTextView mTextViewMessage;

    @BindView(R.id.registration_success_button)
    protected FontButton mButtonContinue;

    @Inject
    protected LocalizationManager stringProvider;

    @Inject
    protected AnalyticsTracker analytics;

    /**
     * Read from the launch extras in onCreate; both continue and back start this intent.
     */
    private Intent finishIntent;

    /**
     * Mutates finishIntent by adding CLEAR_TOP, so starting it clears the activities above an
     * existing instance of its target. Returns the same destination object with both extras added.
     */
    protected static Intent createIntent(String text, Intent destination, Intent finishIntent) {
        finishIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        destination.putExtra("com.ixvoza.android.ui.registration.common.finish_intent", finishIntent);
        destination.putExtra("com.ixvoza.android.ui.registration.common.text", text);
        return destination;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_success);
        // Injection happens here, before stringProvider is used further down in this method.
        AppComponentHolder.getComponent().inject(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Hides the up arrow, so leaving the screen only happens through the continue button
            // or back, and both start finishIntent.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        finishIntent = getIntent().getParcelableExtra("com.ixvoza.android.ui.registration.common.finish_intent");
        String text = getIntent().getStringExtra("com.ixvoza.android.ui.registration.common.text");
        // text is a key or markup passed to getHtml; without it, the message view keeps the text
        // given by the layout.
        if(text != null){
            mTextViewMessage.setText(stringProvider.getHtml(text));
        }


        setTitle(stringProvider.getHtml("product_registration.success.screen_title"));
        mTextViewTitle.setText(stringProvider.getHtml("product_registration.success.title"));
        mButtonContinue.setText(stringProvider.getHtml("product_registration.success.continue_button"));
    }

    @OnClick(R.id.registration_success_button)
    void onContinueClicked(){
        showLoader();
    }

    /**
     * Back does not simply finish this screen; it acts like the continue button.
     */
    @Override
    public void onBackPressed() {
        showLoader();
    }

    /**
     * Only starts finishIntent and never finishes this activity; the CLEAR_TOP flag added in
     * createIntent removes it only when the target activity already sits below it in the task.
     */
    private void showLoader() {
        startActivity(finishIntent);
    }

}
