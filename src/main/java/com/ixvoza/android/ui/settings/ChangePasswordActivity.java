/*
 * Changes the password of the Account passed in the launching Intent. A click first checks that
 * the new and confirmation fields match, then locks the form, shows a spinner and sends the
 * current password, new password and the account's access token through ApiClient. A valid
 * response stores the returned SSO data and the new password in AccountSession, opens the success
 * screen, returns RESULT_OK with the server message and finishes. An invalid response or a network
 * failure re-enables the form and shows a toast or error instead.
 */
package com.ixvoza.android.ui.settings;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.ChangePasswordResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.registration.common.ChangedCredentialsSuccessActivity;
import com.ixvoza.android.ui.views.FontPasswordEditText;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.ui.views.PasswordStrengthIndicator;
import com.ixvoza.android.util.InputValidator;
import com.ixvoza.android.util.NetUtils;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.change_password_current_password)
    FontPasswordEditText mCurrentPassword;
    @BindView(R.id.change_password_new_password)
    FontPasswordEditText mNewPassword;
    @BindView(R.id.change_password_confirm_new_password)
    FontPasswordEditText mConfirmNewPassword;
    @BindView(R.id.change_password_button)
    View mChangePasswordButton;
    @BindView(R.id.change_password_indicator_description)
    FontTextView mIndicatorLabel;
    @BindView(R.id.change_password_indicator)
    PasswordStrengthIndicator mPasswordIndicator;

    @Inject
    LocalizationManager strings;
    @Inject
    ApiClient apiClient;
    @Inject
    Gson gson;
    @Inject
    AccountSession accountStore;
    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Filled in onCreate from EXTRA_ACCOUNT_KEY and used for the token, stored credentials and
     * party id.
     */
    private Account selectedAccount;


    public static Intent createIntent(Context context, Account account) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra(ChangePasswordActivity.EXTRA_ACCOUNT_KEY, account);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        AppComponentHolder.getComponent().inject(this);

        selectedAccount = getIntent().getParcelableExtra(EXTRA_ACCOUNT_KEY);
        // The indicator watches the EditText inside the new-password layout, so it rates what the
        // user types there.
        mPasswordIndicator.setPasswordField(mNewPassword.getInputLayout().getEditText());
        mPasswordIndicator.setLabelField(mIndicatorLabel);
        setTitle(strings.getHtml("general.change_password.screen_title"));

        analyticsTracker.trackPage("wachtwoord_wijzigen", "rolepicker", Kvp.settingsPageLvl2());
    }

    /**
     * Same string as the key in AccountSettingsActivity, but only this class's createIntent and
     * onCreate use this constant.
     */
    private static final String EXTRA_ACCOUNT_KEY = "com.ixvoza.android.ui.settings.AccountSettings.accountkey";

    @OnClick(R.id.change_password_button)
    void changePassword() {

        // When the two new-password fields do not match, nothing is disabled and no request is
        // sent.
        if (InputValidator.validatePasswordMatch(strings, mNewPassword.getInputLayout(), mConfirmNewPassword.getInputLayout())) {

            // Locks the form while the request is pending. showErrorMessage and showFailure unlock
            // it, and on success the screen finishes.
            mChangePasswordButton.setEnabled(false);
            mNewPassword.setEnabled(false);
            mConfirmNewPassword.setEnabled(false);
            setSpinnerVisible(true);

            // The texts are captured here because the same values are later sent and stored.
            final String currentPassword = mCurrentPassword.getText().toString();
            final String newPassword = mNewPassword.getText().toString();

            submitPasswordChange(currentPassword, newPassword);

        }
    }

    private void submitPasswordChange(final String currentPassword, final String newPassword) {

        // The access token comes from AccountSession for the selected account and goes with the
        // request.
        String accessToken = accountStore.getAccessToken(selectedAccount);

        // The call is asynchronous. Exactly one of onResponse or onFailure runs, and both continue
        // the flow through the show methods.
        apiClient.changePasswordOpenId(currentPassword, newPassword, accessToken, new Callback<ApiResponse<ChangePasswordResponse>>() {
            @Override
            public void onResponse(Call<ApiResponse<ChangePasswordResponse>> call, Response<ApiResponse<ChangePasswordResponse>> response) {
                // A response that fails NetUtils' validity check takes the error path, even when
                // it arrived over the network.
                if (NetUtils.isApiResponseValid(response)) {
                    // The new SSO data is saved before the success screen opens.
                    accountStore.storeSsoData(selectedAccount, response.body().object.sso);

                    showSuccess(response.body().object.title, response.body().object.message);

                } else {
                    showErrorMessage(NetUtils.parseErrorMessage(response, gson));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ChangePasswordResponse>> call, Throwable t) {
                showFailure(t);
            }
        });
    }

    private void showSuccess(String title, String message) {
        setSpinnerVisible(false);
        // This reads the new-password field again. It still holds the submitted text, because the
        // field stayed disabled since submission.
        accountStore.setCredentials(selectedAccount, mNewPassword.getText().toString());
        startActivity(ChangedCredentialsSuccessActivity.createIntent(this, ChangedCredentialsSuccessActivity.CredentialsChangeType.CHANGE, title, message, accountStore.getPartyId(selectedAccount), mNewPassword.getText().toString()));
        analyticsTracker.trackPage("wachtwoord_gewijzigd", "rolepicker", Kvp.settingsPageLvl2());
        // The account settings screen shows the message once the success screen is left.
        setResult(RESULT_OK, new Intent().putExtra("intent_result_message", message));
        finish();
    }

    private void showErrorMessage(CharSequence message) {
        setSpinnerVisible(false);
        mChangePasswordButton.setEnabled(true);
        mNewPassword.setEnabled(true);
        mConfirmNewPassword.setEnabled(true);
        // If no message could be parsed from the error response, the generic HTTP 500 text is
        // shown instead.
        message = message == null ? strings.getHttp500Message() : message;
        showToast(message, R.drawable.icon_toast_warning);
    }

    /**
     * Handles transport failures with no HTTP response. BaseActivity's showError turns the
     * Throwable into the user-facing message.
     */
    private void showFailure(Throwable t) {
        setSpinnerVisible(false);
        mChangePasswordButton.setEnabled(true);
        mNewPassword.setEnabled(true);
        mConfirmNewPassword.setEnabled(true);
        showError(strings, t);
    }
}
