package com.ixvoza.android.ui.registration.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.login.LoginActivity;
import com.ixvoza.android.ui.views.FontTextView;

import javax.inject.Inject;

/**
 * Screen telling the user that an account already exists for the given username, offering to log in
 * or to continue with another e-mail address
 */
public class ExistingAccountRegistrationActivity extends BaseActivity {

    /**
     * Both extras are private; createIntent is the only place shown that fills them.
     */
    private static final String EXTRA_USERNAME = "com.ixvoza.android.ui.registration.account.existing.username";
    private static final String EXTRA_TOKEN = "com.ixvoza.android.ui.registration.account.existing.token";

    @BindView(R.id.existing_account_registration_description)
    FontTextView mTextViewDescription;

    /////////////////////
    // BEGIN INJECTION //
    /////////////////////
    @Inject
    com.ixvoza.android.components.helper.LocalizationManager stringProvider;
    @Inject
    AnalyticsTracker analytics;
    ///////////////////
    // END INJECTION //
    ///////////////////

    private String token;

    //region Lifecycle callbacks
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_existing_account_registration);

        AppComponentHolder.getComponent().inject(this);
        setTitle(stringProvider.getHtml("registration.existing_account.screen_title"));

        Intent intent = getIntent();
        // The username extra is formatted into the description text.
        mTextViewDescription.setText(stringProvider.getFormatted("registration.existing_account.description_existing_account", intent.getStringExtra(EXTRA_USERNAME)));
        // Kept for onNewEmailClicked, which passes it on to the verification screen.
        token = intent.getStringExtra(EXTRA_TOKEN);
    }
    //endregion

    //region Navigation callbacks

    public static Intent createIntent(Context context, VFDestination destination) {
        Intent intent = new Intent(context, ExistingAccountRegistrationActivity.class);
        // Reads "flowToken" and "username" from the destination's usecase values.
        intent.putExtra(EXTRA_TOKEN, destination.usecase.getValueForKey("flowToken"));
        intent.putExtra(EXTRA_USERNAME, destination.usecase.getValueForKey("username"));
        return intent;
    }

    /**
     * Forwards the user to the login screen, allowing them to login to their existing account
     */
    @OnClick(R.id.existing_account_registration_login_button)
    void onLoginClicked() {
        analytics.trackAction("registratie_enter_details", new Kvp[0]);
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP: if a LoginActivity is already in the task, the activities above it are
        // finished and that instance is brought forward instead of a new one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Opens the verification screen for the user to specify a new email
     */
    @OnClick(R.id.existing_account_registration_new_email)
    void onNewEmailClicked() {
        analytics.trackAction("registratie_meerdere_subscribers", new Kvp[0]);
        // The flow token is passed on with false as the third argument; this screen is not
        // finished, so it stays on the back stack.
        startActivity(VerifyRegistrationActivity.createIntent(this, token, false));
    }
    //endregion
}
