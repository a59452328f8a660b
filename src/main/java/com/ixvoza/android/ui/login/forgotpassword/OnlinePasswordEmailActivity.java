/*
 * Confirmation screen shown after a reset email was requested. It fills a localized intro text
 * with the email address from its launch intent and records a page view. When the user taps the
 * resend link, it closes itself, which returns to the activity below it in the back stack.
 */
package com.ixvoza.android.ui.login.forgotpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontTextView;

/**
 * Intermediate activity that is shown after a password reset has been requested
 */
public class OnlinePasswordEmailActivity extends BaseActivity {

    private static final String BELSSO_FORGOT_PASSWORD_EMAIL_KEY = "com.ixvoza.android.ui.login.forgotpassword.email";

    /**
     * Stores the address under a private key that onCreate reads back with the same key.
     */
    public static Intent createIntent(Context context, String email){
        Intent intent = new Intent(context, OnlinePasswordEmailActivity.class);
        intent.putExtra(BELSSO_FORGOT_PASSWORD_EMAIL_KEY, email);
        return intent;
    }

    @BindView(R.id.online_recover_password_message) FontTextView mTextViewMessage;

    LocalizationManager textProvider;
    AnalyticsTracker tracker;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_password_email);
        AppComponentHolder.getComponent().inject(this);

        // The email is the format argument of the localized template; a missing extra passes null.
        CharSequence message = textProvider.getFormatted("general.forgot_password.unify.email.intro_text_2",
                getIntent().getStringExtra(BELSSO_FORGOT_PASSWORD_EMAIL_KEY));
        mTextViewMessage.setText(message);

        tracker.trackPage("wachtwoord_herstellen_email", "inloggen", Kvp.loginPageLvl2());
    }

    /**
     * Finishing only pops this screen, so when it was opened from ForgotPasswordActivity the user
     * is back on the request form and can send again.
     */
    @OnClick(R.id.online_recover_password_resend) void onNotReceivedClicked(){
       finish();
    }
}
