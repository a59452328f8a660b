/*
 * Lets the user set a new password after a reset, then signs them in where the reply allows it.
 * The reset target comes from one of two launch paths. createIntentFromUrl copies a URL's query
 * parameters into extras, so a code parameter drives resetPassword, while createIntent stores a
 * path and a confirmation token for resetPasswordAtPath. Once both fields match, the request is
 * sent with this activity as callback. A valid reply saves credentials, prepares a post-login
 * intent and opens ChangedCredentialsSuccessActivity for a result. When that screen returns
 * RESULT_OK, openNextScreen starts the prepared intent or a plain LoginActivity and finishes.
 */
package com.ixvoza.android.ui.login.forgotpassword;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.registration.AppPreferences;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.PasswordResetResponse;
import com.ixvoza.android.pojo.response.SignInResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.login.LoginActivity;
import com.ixvoza.android.ui.registration.common.ChangedCredentialsSuccessActivity;
import com.ixvoza.android.ui.views.FontPasswordEditText;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.ui.views.PasswordStrengthIndicator;
import com.ixvoza.android.util.InputValidator;
import com.ixvoza.android.util.NetUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlinePasswordRecoverActivity extends BaseActivity implements Callback<ApiResponse<PasswordResetResponse>> {

    /**
     * For example, a URL whose query is code=abc yields the extra code=abc and no path extra, so
     * showLoader takes the resetPassword branch.
     */
    public static Intent createIntentFromUrl(Context context, String url){
        Intent intent = new Intent(context, OnlinePasswordRecoverActivity.class);
        addQueryParamsToIntent(Uri.parse(url), intent);
        return intent;
    }

    /**
     * The values come from the destination's use case under the keys url and confirmationToken. A
     * non-null url value makes showLoader choose resetPasswordAtPath.
     */
    public static Intent createIntent(Context context, VFDestination lead){
        Intent intent = new Intent(context, OnlinePasswordRecoverActivity.class);
        intent.putExtra(BELSSO_RECOVER_PASSWORD_PATH_KEY, lead.usecase.getValueForKey("url"));
        intent.putExtra(BELSSO_RECOVER_PASSWORD_TOKEN_KEY, lead.usecase.getValueForKey("confirmationToken"));
        return intent;
    }

    private static final String BELSSO_RECOVER_PASSWORD_PATH_KEY = "com.ixvoza.android.ui.login.forgotpassword.path";
    private static final String BELSSO_RECOVER_PASSWORD_TOKEN_KEY = "com.ixvoza.android.ui.login.forgotpassword.token";

    @BindView(R.id.online_recover_password_indicator_description) FontTextView mIndicatorLabel;
    @BindView(R.id.online_recover_password_indicator) PasswordStrengthIndicator mPasswordIndicator;
    @BindView(R.id.online_recover_password_confirm) FontPasswordEditText mConfirm;
    @BindView(R.id.online_recover_password) FontPasswordEditText mPassword;
    @BindView(R.id.online_recover_button) View mRecoverButton;

    /**
     * Keeps the exact text sent with the request, so the success handler stores and forwards the
     * same value.
     */
    private String password;
    private String path;
    private String token;

    /**
     * Post-login intent, set only after a successful reset whose user matches a stored account;
     * otherwise it stays null and openNextScreen falls back to LoginActivity.
     */
    private Intent loginIntent;

    LocalizationManager textProvider;
    VodafoneApiService authService;
    AnalyticsTracker tracker;
    Gson gson;
    AccountSession credentialStore;
    BillingCustomerStore smartLockClient;
    AccountPreferences loginHelper;
    InboxManager attemptCounter;
    AppPreferences preferenceStore;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_password_recover);
        AppComponentHolder.getComponent().inject(this);
        setTitle(textProvider.getHtml("general.forgot_password.new_password.screen_title"));

        // A null path here later selects the code-based reset.
        path = getIntent().getStringExtra(BELSSO_RECOVER_PASSWORD_PATH_KEY);
        token = getIntent().getStringExtra(BELSSO_RECOVER_PASSWORD_TOKEN_KEY);

        // The indicator is given the password layout's inner EditText and the label view it works
        // with.
        mPasswordIndicator.setPasswordField(mPassword.getInputLayout().getEditText());
        mPasswordIndicator.setLabelField(mIndicatorLabel);

        tracker.trackPage("wachtwoord_herstellen_nieuw", "inloggen", Kvp.loginPageLvl2());
    }

    @OnClick(R.id.online_recover_button) void buttonClick() {
        // Only a matching pair of entries leads to a request.
        if (InputValidator.validatePasswordMatch(textProvider, mPassword.getInputLayout(), mConfirm.getInputLayout())) {
            showLoader();
        }
    }

    /**
     * Shows the spinner and disables the button while the call is in flight, so no second request
     * starts; both callbacks re-enable it.
     */
    private void showLoader() {
        setSpinnerVisible(true);
        mRecoverButton.setEnabled(false);
        // Read from the confirm field; after the match check it equals the password field.
        password = mConfirm.getText().toString();
        if (path == null) {
            String code = getIntent().getStringExtra("code");
            authService.resetPassword(code, password).enqueue(this);
        } else {
            authService.resetPasswordAtPath(path, token, password).enqueue(this);
        }
    }

    @Override
    public void onResponse(Call<ApiResponse<PasswordResetResponse>> call, Response<ApiResponse<PasswordResetResponse>> response) {
        setSpinnerVisible(false);
        mRecoverButton.setEnabled(true);
        if (NetUtils.isApiResponseValid(response)) {
            SignInResponse signInResponse = response.body().object.signIn;
            String title = response.body().object.title;
            String message = response.body().object.message;
            // saveCredentials must run before prepareLoginIntent. The latter looks the account up
            // by party id, and for a new user that account exists only after getOrCreateAccount.
            saveCredentials(password, signInResponse);
            prepareLoginIntent(signInResponse);

            String partyId = null;
            if (signInResponse != null && signInResponse.user != null) {
                partyId = signInResponse.user.partyId;
            }

            String pass = null;
            // The password is forwarded only when the server also returned sign-in data.
            if (signInResponse != null) {
                pass = password;
            }

            // Request code 101 is the one onActivityResult matches to continue the flow.
            startActivityForResult(ChangedCredentialsSuccessActivity.createIntent(this, ChangedCredentialsSuccessActivity.CredentialsChangeType.RECOVER, title, message, partyId, pass), 101);
        } else {
            CharSequence message = NetUtils.parseErrorMessage(response, gson);
            if (message == null) {
                message = textProvider.getHttp500Message();
            }
            showToast(message, R.drawable.icon_toast_warning);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 101, only RESULT_OK opens the next screen; any other result leaves this screen open.
        // Other request codes go to the base class.
        if(requestCode == 101){
            if(resultCode == RESULT_OK){
                openNextScreen();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<PasswordResetResponse>> call, Throwable t) {
        setSpinnerVisible(false);
        mRecoverButton.setEnabled(true);
        showError(textProvider, t);
    }

    /**
     * Copies every query parameter into an extra under its own name. For example, the query
     * code=abc&lang=nl adds the extras code and lang.
     */
    private static Map<String,Object> addQueryParamsToIntent(Uri uri, Intent intent) {
        Map<String, Object> params = new HashMap<>();
        Set<String> keys = uri.getQueryParameterNames();
        for (String key : keys) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        return params;
    }

    /**
     * Falls back to a plain LoginActivity intent when nothing was prepared, for example when the
     * reply had no sign-in data or no matching account was found.
     */
    private void openNextScreen() {
        Intent nextActivity;
        if (loginIntent == null) {
            nextActivity = createLoginIntent();
        } else {
            nextActivity = loginIntent;
        }

        // CLEAR_TOP brings an existing instance of the target activity forward and removes the
        // screens above it, and finish also drops this one.
        nextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(nextActivity);
        finish();
    }

    private Intent createLoginIntent() {
        return new Intent(this, LoginActivity.class);
    }

    /**
     * Stores an account only when the reply has a user, passing its username, its party id and the
     * new password.
     */
    private void saveCredentials(String password, SignInResponse response) {
        if (response != null) {
            if (response.user != null) {
                credentialStore.getOrCreateAccount(response.user.username, response.user.partyId, password);
            }
        }
    }

    /**
     * Needs at least one stored account, a user in the reply and an account with that party id.
     * unreadMessages is true when the unread count is above zero: 3 gives true, 0 gives false.
     */
    private void prepareLoginIntent(SignInResponse response) {
        if (credentialStore.hasAccounts() && response != null && response.user != null) {
            Account account = credentialStore.findAccountByPartyId(response.user.partyId);
            if (account != null) {
                boolean unreadMessages = attemptCounter.countUnread() > 0;
                loginIntent = NetUtils.getPostLoginIntent(this, response, account, credentialStore, smartLockClient, tracker, loginHelper, unreadMessages, preferenceStore.isOnboardingShown());
            }
        }
    }
}
