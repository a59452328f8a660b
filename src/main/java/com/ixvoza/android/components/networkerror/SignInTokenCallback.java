/*
 * TokenCallback that turns the outcome of the status handling into a login intent, using the
 * failed response, account and IntentCallback captured by handleResponse.
 */
package com.ixvoza.android.components.networkerror;

import android.accounts.Account;

import retrofit2.Response;

final class SignInTokenCallback implements SignInHandler.TokenCallback {
    private final SignInHandler handler;
    private final Response response;
    private final SignInHandler.IntentCallback callback;
    private final Account account;

    private SignInTokenCallback(SignInHandler handler, Response response, SignInHandler.IntentCallback callback, Account account) {
        this.handler = handler;
        this.response = response;
        this.callback = callback;
        this.account = account;
    }

    public static SignInHandler.TokenCallback create(SignInHandler handler, Response response, SignInHandler.IntentCallback callback, Account account) {
        return new SignInTokenCallback(handler, response, callback, account);
    }

    @Override
    public void onToken(String token) {
        // A null token means no text came back, so the message is parsed from the original failed
        // response, falling back to the HTTP 500 text.
        final CharSequence errorMessage = token == null ? handler.getErrorMessage(response) : token;
        callback.onIntent(handler.createLoginIntent(account, errorMessage));
    }
}
