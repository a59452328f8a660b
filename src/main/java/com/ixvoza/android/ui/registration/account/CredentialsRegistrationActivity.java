/*
 * Collects an e-mail and password for a new account and submits them with a flow token from the
 * previous step. createIntent puts the token and an optional prefill e-mail into the intent.
 * onCreate reads them, hands the password field to the strength indicator and, when an e-mail is
 * given, fills it in and focuses the password. The continue button validates the form, then starts
 * a createAccount request that reports back to this activity as a Retrofit callback. onResponse
 * stores any returned sign-in and opens the next destination, or shows an error; the tracked
 * request is cancelled on destroy.
 */
package com.ixvoza.android.ui.registration.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.SignInResponse;
import com.ixvoza.android.pojo.response.WrappedSignInResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontEditText;
import com.ixvoza.android.ui.views.FontPasswordEditText;
import com.ixvoza.android.ui.views.FontTextInputLayout;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.ui.views.PasswordStrengthIndicator;
import com.ixvoza.android.util.ActivityResultHelper;
import com.ixvoza.android.util.NetUtils;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.ixvoza.android.util.InputValidator.isValidEmail;
import static com.ixvoza.android.util.InputValidator.validateNotEmpty;
import static com.ixvoza.android.util.InputValidator.validatePasswordMatch;

/**
 * Registration screen where the user enters an e-mail address and a password.
 */
public class CredentialsRegistrationActivity extends BaseActivity implements Callback<ApiResponse<WrappedSignInResponse>> {

    /**
     * Token required for continuing the account creation flow
     */
    public static final String EXTRA_TOKEN = "com.ixvoza.android.ui.registration.account.credentials.token";
    /**
     * Private because only createIntent writes it; a null or empty value leaves the e-mail field
     * untouched.
     */
    private static final String EXTRA_EMAIL = "com.ixvoza.android.ui.registration.account.credentials.email";

    @BindView(R.id.create_account_password_field)
    FontPasswordEditText mPassword;

    @BindView(R.id.create_account_password_indicator)
    PasswordStrengthIndicator mPasswordIndicator;
    @BindView(R.id.create_account_password_indicator_description)
    FontTextView mIndicatorLabel;
    @BindView(R.id.create_account_confirm_password_field)
    FontPasswordEditText mConfirmPassword;
    @BindView(R.id.create_account_continue)
    FontButton mContinueButton;

    @BindView(R.id.create_account_email_input_layout)
    FontTextInputLayout mEmailLayout;

    @BindView(R.id.create_account_email_field)
    FontEditText mEmail;

    /**
     * Handle of the latest createAccount call; replaced on each submit and cancelled in onDestroy.
     */
    private RequestHandle pendingRequest = null;

    /**
     * Flow token read once in onCreate and passed unchanged to createAccount.
     */
    private String token;

    /////////////////////
    // BEGIN INJECTION //
    /////////////////////
    @Inject
    ApiClient signInService;
    @Inject
    com.ixvoza.android.components.helper.LocalizationManager stringProvider;
    @Inject
    Gson gson;
    @Inject
    AccountSession accountRepository;
    @Inject
    AnalyticsTracker analytics;
    ///////////////////
    // END INJECTION //
    ///////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credentials_registration);

        // Injection must run before stringProvider is used for the title on the next line.
        AppComponentHolder.getComponent().inject(this);

        setTitle(stringProvider.getHtml("registration.credentials_registration.screen_title"));

        Intent intent = getIntent();
        token = intent.getStringExtra(EXTRA_TOKEN);

        // The indicator is given the inner EditText of the password layout, plus the label below
        // it.
        mPasswordIndicator.setPasswordField(mPassword.getInputLayout().getEditText());
        mPasswordIndicator.setLabelField(mIndicatorLabel);

        String email = intent.getStringExtra(EXTRA_EMAIL);
        if(!TextUtils.isEmpty(email)){
            mEmail.setText(email);
            // With the e-mail already known, focus moves straight to the password field.
            mPassword.requestFocus();
        }
    }

    @Override
    protected void onDestroy() {
        if (pendingRequest != null) {
            // Stops a createAccount call that is still running when the screen goes away.
            pendingRequest.cancel();
        }
        super.onDestroy();
    }

    /**
     * Creates the intent that starts this screen for the given destination.
     *
     * @param context     Calling activity.
     * @return The prepared intent.
     */
    public static Intent createIntent(Context context, VFDestination destination){

        Intent intent = new Intent(context, CredentialsRegistrationActivity.class);
        // The flowToken and prefillEmail values of the destination's usecase become the two extras
        // that onCreate reads back.
        intent.putExtra(EXTRA_TOKEN, destination.usecase.getValueForKey("flowToken"));
        intent.putExtra(EXTRA_EMAIL, destination.usecase.getValueForKey("prefillEmail"));
        return intent;
    }

    /**
     * Dismisses the keyboard before finishing
     */
    @Override
    public void finish() {
        // With no focused view there is no window token to hide the keyboard from, so that step is
        // skipped.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.finish();
    }

    @OnClick(R.id.create_account_continue)
    void onContinueClicked() {
        // Nothing is sent unless validation passes; in that case the button stays enabled and no
        // spinner shows.
        if (showLoader()) {
            // The button and spinner stay in this state until onResponse or onFailure restores
            // them.
            mContinueButton.setEnabled(false);
            setSpinnerVisible(true);

            if (pendingRequest != null) {
                // An earlier request that is still running is cancelled, so only the newest one is
                // tracked.
                pendingRequest.cancel();
            }
            // The confirm field's text is sent as the password, and the e-mail is sent as typed,
            // untrimmed.
            pendingRequest = signInService.createAccount(token, mEmail.getText().toString(), mConfirmPassword.getText().toString(), this);
        }
    }

    /**
     * Checks if the form input is valid
     *
     * @return Value indicating if the input is valid
     */
    private boolean showLoader() {

        validateNotEmpty(stringProvider, mEmailLayout);

        // The && short-circuits: when the e-mail is invalid, the password pair is not checked and
        // the method returns false after one check.
        return isValidEmail(mEmail) && validatePasswordMatch(stringProvider, mPassword.getInputLayout(), mConfirmPassword.getInputLayout());
    }

    @Override
    public void onResponse(Call<ApiResponse<WrappedSignInResponse>> call, Response<ApiResponse<WrappedSignInResponse>> response) {

        // Spinner and button are reset before the result is examined, for success and error alike.
        setSpinnerVisible(false);
        mContinueButton.setEnabled(true);

        if (response.isSuccessful()) {

            // signIn is optional. When present it is stored for the new login's account on the
            // device before navigating on.
            if(response.body().object.signIn != null){

                //Handle signIn
                SignInResponse signIn = response.body().object.signIn;
                // E-mail and password are read from the fields again here, so they are whatever
                // the fields hold when the response arrives.
                accountRepository.storeSignIn(accountRepository.getOrCreateAccount(mEmail.getText().toString(), signIn.user.partyId,
                        mConfirmPassword.getText().toString()), signIn);
            }

            // Navigation happens whether or not a sign-in came back; the destination decides the
            // next screen.
            VFDestination destination = response.body().object.destination;
            ActivityResultHelper.startDetailActivity(this, DestinationNavigator.createIntent(this, destination, null, analytics), destination);
        } else {
            // An unsuccessful HTTP status lands here. The parsed server message is shown when
            // present, and the generic server-error text when it is null or empty.
            CharSequence errorResponse = NetUtils.parseErrorMessage(response, gson);
            showToast(TextUtils.isEmpty(errorResponse) ? stringProvider.getDashboardHttp500Text() : errorResponse, R.drawable.icon_toast_warning);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<WrappedSignInResponse>> call, Throwable t) {
        setSpinnerVisible(false);
        mContinueButton.setEnabled(true);
        // Transport failures come here instead of onResponse and get the same UI reset.
        showError(stringProvider, t);
    }
}
