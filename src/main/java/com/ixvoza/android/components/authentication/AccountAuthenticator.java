/*
 * Lets the platform AccountManager add accounts and fetch tokens for this app. Adding an account,
 * or asking for a token when none is cached, answers with an intent for LoginActivity. That intent
 * carries the caller's response object so the login screen can complete the request. A cached
 * token is returned directly. The other operations are not handled: they return null, and feature
 * checks return false.
 */
package com.ixvoza.android.components.authentication;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.ui.login.LoginActivity;

public class AccountAuthenticator extends AbstractAccountAuthenticator {

    private final Context context;
    private final AccountSession accountProvider;

    public AccountAuthenticator(Context context, AccountSession accountProvider) {
        super(context);
        this.context = context;
        this.accountProvider = accountProvider;
    }

    /**
     * Null means this operation is not handled by the authenticator.
     */
    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {

        // Returning an intent instead of a result makes AccountManager start the login screen, and
        // the response extra lets that screen report back to the caller.
        final Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        final Bundle b = new Bundle();
        b.putParcelable(AccountManager.KEY_INTENT, intent);
        return b;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {

        Bundle result;
        AccountManager am = AccountManager.get(context);
        // peekAuthToken only reads the cached token; nothing here checks whether it is still
        // valid.
        String authToken = am.peekAuthToken(account, authTokenType);

        if (!TextUtils.isEmpty(authToken)) {
            result = new Bundle();
            // The account name is taken from AccountSession rather than from Account.name.
            result.putString(AccountManager.KEY_ACCOUNT_NAME, accountProvider.getAccountName(account));
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        } else {
            final Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            result = new Bundle();
            result.putParcelable(AccountManager.KEY_INTENT, intent);
        }

        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        return null;
    }

    /**
     * Every requested feature is reported as unsupported.
     */
    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
        final Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
