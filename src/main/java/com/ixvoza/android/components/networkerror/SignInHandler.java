/*
 * Decides what follows a failed sign-in or account request and ends by building a login intent
 * with an error message. handleResponse picks the account, using the selected one when none is
 * given, and wraps the chosen IntentCallback in a SignInTokenCallback. handleStatus then either
 * enqueues a logout call with the account's refresh token and waits for its result, or reports a
 * null token at once. Credentials are cleared for status 401, and the returned text or the parsed
 * error becomes the message of the login intent, which the IntentCallback starts on its context.
 */
package com.ixvoza.android.components.networkerror;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.ixvoza.android.App;
import com.ixvoza.android.R;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.SignInResponse;
import com.ixvoza.android.ui.login.LoginActivity;
import com.ixvoza.android.util.NetUtils;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInHandler {

    //region|CONSTRUCTOR/FIELDS|

    private final LocalizationManager preferences;
    private final Gson gson;
    private final VodafoneApiService apiClient;
    private final AccountSession accountStore;

    public SignInHandler(
            VodafoneApiService apiClient,
            AccountSession accountStore,
            LocalizationManager preferences,
            Gson gson) {

        this.apiClient = apiClient;
        this.accountStore = accountStore;
        this.preferences = preferences;
        this.gson = gson;
    }

    //endregion

    //region|PUBLIC|

    public void handleSignInFailure(Context context,
            Response<ApiResponse<SignInResponse>> response,
            String errorMessage) {

        // A null account makes handleResponse use the session's selected account.
        handleResponse(response, null, errorMessage, SignInRetryCallback.create(this, context));
    }

    /**
     * Login pop-up will be shown.
     */
    public void handleAccountFailure(Context context,
            Response<ApiResponse<SignInResponse>> response,
            Account account,
            String errorMessage) {

        handleResponse(response, account, errorMessage, SignInLoginCallback.create(this, context));
    }

    //endregion

    public void handleResponse(Response<ApiResponse<SignInResponse>> response,
            Account account,
            String errorMessage,
            IntentCallback callback) {

        if (account == null) {
            account = getAccount();
        }
        handleStatus(response.code(), account, errorMessage,
                SignInTokenCallback.create(this, response, callback, account));
    }

    private void handleStatus(int statusCode,
            Account account,
            String errorMessage,
            TokenCallback callback) {

        // For 401, 520 and 555 the token callback runs later from the network callback; for any
        // other status it runs synchronously before this method returns.
        if (requiresLogin(statusCode)) {
            refreshToken(account, createRefreshCallback(statusCode, account, errorMessage, callback));
        } else {
            handleUnauthorized(statusCode, account, errorMessage);
            callback.onToken(null);
        }
    }

    private boolean requiresLogin(int statusCode) {
        switch (statusCode) {
            case HttpURLConnection.HTTP_UNAUTHORIZED:
            case 520:
            case 555:
                return true;
            default:
                return false;
        }
    }

    private Callback<ApiResponse<String>> createRefreshCallback(final int statusCode,
            final Account account,
            final String errorMessage,
            final TokenCallback callback) {

        return new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                // Credentials are cleared before the callback on both success and failure, so the
                // login intent is built after they are gone; a successful body's object string
                // becomes the login message.
                handleUnauthorized(statusCode, account, errorMessage);
                if (response.isSuccessful()) {
                    callback.onToken(response.body().object);
                } else {
                    callback.onToken(null);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                handleUnauthorized(statusCode, account, errorMessage);
                callback.onToken(null);
            }
        };
    }

    /**
     * Only status 401 clears credentials; 520 and 555 leave them in place.
     */
    private void handleUnauthorized(int statusCode, Account account, String errorMessage) {
        if (isUnauthorized(statusCode)) {
            saveToken(account, errorMessage);
        }
    }

    private boolean isUnauthorized(int statusCode) {
        return statusCode == HttpURLConnection.HTTP_UNAUTHORIZED;
    }

    private void refreshToken(Account account, Callback<ApiResponse<String>> callback) {
        // The call is enqueued, so its result arrives asynchronously through the callback.
        apiClient.logoutOpenId(getToken(account)).enqueue(callback);
    }

    private void saveToken(Account account, String errorMessage) {
        accountStore.clearCredentials(account, errorMessage);
    }

    /**
     * Package-private so the IntentCallback classes can start the login activity on their own
     * context.
     */
    void launch(Context context, Intent intent) {
        context.startActivity(intent);
    }

    private Account getAccount() {
        return accountStore.getSelectedAccount();
    }

    CharSequence getErrorMessage(Response<ApiResponse<SignInResponse>> response) {
        CharSequence message = NetUtils.parseErrorMessage(response, gson);
        // Falls back to the localized HTTP 500 text when the response yields no parsable message.
        return message == null ? preferences.getHttp500Message() : message;
    }

    Intent createLoginIntent(Account account, CharSequence errorMessage) {
        // Uses the application instance rather than the caller's context, adding a warning icon
        // and the account.
        return LoginActivity.createAccountMessageIntent(App.getInstance(), errorMessage, R.drawable.icon_toast_warning, account);
    }

    //region|HELPERS|
    private String getToken(Account account) {
        return accountStore.getRefreshToken(account);
    }

    public interface IntentCallback {
        void onIntent(Intent intent);
    }

    //endregion

    interface TokenCallback {
        /**
         * Receives the logout call's text, or null when there is none.
         */
        void onToken(String token);
    }
}
