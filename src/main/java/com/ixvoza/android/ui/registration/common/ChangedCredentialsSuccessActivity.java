/*
 * Screen shown after a password is recovered or changed, offering to revoke all sessions or stay
 * signed in. createIntent packs the change type, texts, party id and password as extras. onCreate
 * reads them, selects the account for the party id and hides the revoke option unless both that
 * account and a password exist. Revoking sends the password through networkClient with this
 * activity as the Retrofit callback, and a successful response stores the new sign-in for the
 * selected account. Staying, back and a successful revoke all finish with RESULT_OK.
 */
package com.ixvoza.android.ui.registration.common;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalnonex.mpulse.android.aspects.ActivityAspects;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.SignInResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.NetUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangedCredentialsSuccessActivity extends BaseActivity implements Callback<ApiResponse<SignInResponse>> {
    private static JoinPoint.StaticPart signature = null;
    @BindView(R.id.changed_credentials_success_body)
    FontTextView mBodyField;
    @BindView(R.id.changed_credentials_success_continue)
    FontButton mContinueButton;
    @BindView(R.id.changed_credentials_success_revoke)
    FontButton mRevokeSessionsButton;
    @BindView(R.id.changed_credentials_success_title)
    FontTextView mTitleField;
    /**
     * Read from the intent in onCreate; it picks the page name tracked there and the action names
     * tracked on each button press.
     */
    private CredentialsChangeType changeType;
    ApiClient networkClient;
    AccountSession accountSession;
    Gson gson;
    LocalizationManager helper;
    /**
     * Handle of the latest revoke call, or null before the first one; kept so a new revoke or
     * onDestroy can cancel it.
     */
    private RequestHandle pendingRequest = null;
    AnalyticsTracker tracker;

    /**
     * Only RECOVER is tested for; every other value takes the changed-password tracking names.
     */
    public enum CredentialsChangeType {
        RECOVER,
        CHANGE
    }

    static {
        ajc$preClinit();
    }

    // Static join point used by the mPulse activity timing aspect around onCreate
    private static void ajc$preClinit() {
        Factory factory = new Factory("ChangedCredentialsSuccessActivity.java", ChangedCredentialsSuccessActivity.class);
        signature = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.ixvoza.android.ui.registration.common.ChangedCredentialsSuccessActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 85);
    }

    /**
     * Puts all five values as extras under fixed keys that onCreate and onRevokeSessions read
     * back. The type travels as a Serializable enum. A null password, or a party id with no
     * account, later hides the revoke button.
     */
    public static Intent createIntent(Context context, CredentialsChangeType type, String title, String body, String partyId, String password) {
        Intent intent = new Intent(context, ChangedCredentialsSuccessActivity.class);
        intent.putExtra("com.ixvoza.android.ui.registration.common.type", type);
        intent.putExtra("com.ixvoza.android.ui.registration.common.title", title);
        intent.putExtra("com.ixvoza.android.ui.registration.common.body", body);
        intent.putExtra("com.ixvoza.android.ui.registration.common.password", password);
        intent.putExtra("com.ixvoza.android.ui.registration.common.partyid", partyId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(signature, this, this, savedInstanceState);
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_changed_credentials_success);
            // helper and tracker are read below, so injection has to come first.
            AppComponentHolder.getComponent().inject(this);
            setTitle(this.helper.getHtml("general.changed_password.screen_title"));
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(false);
            }
            this.changeType = (CredentialsChangeType) getIntent().getSerializableExtra("com.ixvoza.android.ui.registration.common.type");
            this.mTitleField.setText(getIntent().getStringExtra("com.ixvoza.android.ui.registration.common.title"));
            this.mBodyField.setText(getIntent().getStringExtra("com.ixvoza.android.ui.registration.common.body"));
            // The helper makes the account for this party id the selected one and reports whether
            // it was found; onResponse later stores the sign-in on that selected account.
            boolean hasPartyId = removeAccountIfPresent(getIntent().getStringExtra("com.ixvoza.android.ui.registration.common.partyid"));
            // Revoking is offered only when a password extra exists and the account was found. For
            // example, with a password present but an unknown party id this is false, so the
            // revoke button is hidden.
            boolean hasPassword = getIntent().getStringExtra("com.ixvoza.android.ui.registration.common.password") != null && hasPartyId;
            if (!hasPassword) {
                // With revoke gone, the remaining button gets the plain continue label from the
                // localization manager.
                this.mRevokeSessionsButton.setVisibility(8);
                this.mContinueButton.setText(this.helper.getHtml("general.changed_password.screen_continue_button"));
            }
            // Any other type, including a missing extra read as null, is tracked as the
            // changed-password page.
            if (this.changeType == CredentialsChangeType.RECOVER) {
                this.tracker.trackPage("wachtwoord_herstellen_succes", "inloggen", Kvp.loginPageLvl2());
            } else {
                this.tracker.trackPage("wachtwoord_gewijzigd", "rolepicker", Kvp.settingsPageLvl2());
            }
        } finally {
            // Because this runs in finally, ActivityAspects gets the join point built at the top
            // whether setup completes or throws.
            ActivityAspects.aspectOf().ajc$after$com_dalnonex_mpulse_android_aspects_ActivityAspects$1$6664750c(joinPoint);
        }
    }

    /**
     * Looks up the account by party id and makes it the selected account when found. An id with no
     * matching account returns false and leaves the selection as it was.
     */
    private boolean removeAccountIfPresent(String partyId) {
        Account account = accountSession.findAccountByPartyId(partyId);
        if (account == null) {
            return false;
        }
        accountSession.setSelectedAccount(account);
        return true;
    }

    @Override
    protected void onDestroy() {
        // An outstanding revoke call is cancelled through its handle before the activity is torn
        // down.
        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
        }
        super.onDestroy();
    }

    /**
     * Bound to the revoke button by the view binding. It tracks an action named for the change
     * type, then disables the button so repeat taps are ignored until onResponse or onFailure
     * enables it again.
     */
    @OnClick(2131230877)
    void onRevokeSessions() {
        this.tracker.trackAction(this.changeType == CredentialsChangeType.RECOVER ? "wachtwoord_herstellen_sessies_uitloggen" : "wachtwoord_gewijzigd_sessies_uitloggen", new Kvp[0]);
        this.mRevokeSessionsButton.setEnabled(false);
        // Any earlier call is cancelled before its handle is replaced, so only the newest handle
        // is kept.
        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
        }
        // The password is read from the intent again because no field holds it; this activity
        // receives the Retrofit result.
        this.pendingRequest = this.networkClient.revokeAllSessions(getIntent().getStringExtra("com.ixvoza.android.ui.registration.common.password"), this);
    }

    /**
     * Bound to the continue button; tracks the stay-signed-in action for the change type and
     * finishes with RESULT_OK.
     */
    @OnClick(2131230876)
    void onStayLoggedIn() {
        this.tracker.trackAction(this.changeType == CredentialsChangeType.RECOVER ? "wachtwoord_herstellen_ingelogd_blijven" : "wachtwoord_gewijzigd_ingelogd_blijven", new Kvp[0]);
        finishWithResult();
    }

    /**
     * Back works like staying signed in but tracks nothing, so the caller also gets RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    void finishWithResult() {
        // An empty Intent is passed so the caller receives non-null data.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onResponse(Call<ApiResponse<SignInResponse>> call, Response<ApiResponse<SignInResponse>> response) {
        setSpinnerVisible(false);
        if (response.isSuccessful()) {
            Account account = this.accountSession.getSelectedAccount();
            this.accountSession.storeSignIn(account, response.body().object);
            finishWithResult();
            return;
        }
        this.mRevokeSessionsButton.setEnabled(true);
        // Uses the server's message when NetUtils can parse one from the response; a null result
        // falls back to the generic HTTP 500 text.
        CharSequence message = NetUtils.parseErrorMessage(response, this.gson);
        CharSequence charSequence = message;
        if (message == null) {
            charSequence = this.helper.getHttp500Message();
        }
        showToast(charSequence, R.drawable.icon_toast_warning);
    }

    @Override
    public void onFailure(Call<ApiResponse<SignInResponse>> call, Throwable t) {
        setSpinnerVisible(false);
        this.mRevokeSessionsButton.setEnabled(true);
        showError(this.helper, t);
    }
}
