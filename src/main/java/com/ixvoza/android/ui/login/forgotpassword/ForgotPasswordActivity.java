/*
 * Lets the user ask for a password-reset email for a username passed in by the caller. onCreate
 * injects dependencies, sets the title, prefills the field from the launch intent and records a
 * page view. A click on the button validates the field as an email and sends the reset request
 * asynchronously, with this activity as the Retrofit callback. A valid response opens
 * OnlinePasswordEmailActivity with the typed address. An invalid one shows the server's error, or
 * a generic HTTP 500 text, as a toast, and a transport failure goes to showError. The spinner is
 * shown before the request and hidden in both callback paths.
 */
package com.ixvoza.android.ui.login.forgotpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.util.InputValidator;
import com.ixvoza.android.util.NetUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends BaseActivity implements Callback<ApiResponse<String>> {

    private static final String BELSSO_FORGOT_PASSWORD_USERNAME_KEY = "com.ixvoza.android.forgotpassword.username";

    /**
     * Puts the username in an extra under a private key that showLoader reads back. A null
     * username is stored as null, and setText(null) then leaves the field empty.
     */
    public static Intent createIntent(Context context, String username){
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        intent.putExtra(BELSSO_FORGOT_PASSWORD_USERNAME_KEY, username);
        return intent;
    }

    @BindView(R.id.forgot_password_username_wrapper) TextInputLayout mUsernameWrapper;
    @BindView(R.id.forgot_password_username) EditText mUsername;

    LocalizationManager textProvider;
    VodafoneApiService authService;
    AnalyticsTracker tracker;
    Gson gson;

    private String email;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Injection must come before setTitle, because textProvider stays null until then.
        AppComponentHolder.getComponent().inject(this);
        setTitle(textProvider.getHtml("general.forgot_login.screen_title"));

        showLoader();

        tracker.trackPage("wachtwoord_herstellen", "inloggen", Kvp.loginPageLvl2());
    }

    /**
     * Prefills the input with the username extra that createIntent stored.
     */
    private void showLoader() {
        mUsername.setText(getIntent().getStringExtra(BELSSO_FORGOT_PASSWORD_USERNAME_KEY));
    }

    /**
     * Nothing is sent unless InputValidator accepts the wrapper's text as an email, so the spinner
     * stays hidden when validation fails.
     */
    @OnClick(R.id.forgot_password_button) void requestPassword() {
        if (InputValidator.validateEmailLayout(textProvider, mUsernameWrapper, false)) {
            setSpinnerVisible(true);
            email = mUsername.getText().toString();
            authService.requestPasswordReset(email).enqueue(this);
        }
    }

    @Override public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
        setSpinnerVisible(false);
        if (NetUtils.isApiResponseValid(response)) {
            // The next screen gets the address by reading the input field again at response time.
            startActivity(OnlinePasswordEmailActivity.createIntent(this, mUsername.getText().toString()));
        } else {
            CharSequence message = NetUtils.parseErrorMessage(response, gson);
            // Uses the generic server-error text when no message can be parsed from the error
            // body.
            if (message == null) {
                message = textProvider.getHttp500Message();
            }
            showToast(message, R.drawable.icon_toast_warning);
        }
    }

    @Override public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
        setSpinnerVisible(false);
        showError(textProvider, t);
    }
}
