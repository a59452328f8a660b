/*
 * Exposes AccountAuthenticator to the system as a bound service, building a new authenticator on
 * each bind.
 */
package com.ixvoza.android.components.authentication;

import android.accounts.AbstractAccountAuthenticator;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;

public class AuthenticatorService extends Service {

    /**
     * Package-private so that AuthenticatorServiceInjector can assign it.
     */
    AccountSession accountProvider;

    @Override
    public IBinder onBind(Intent intent) {
        // Must run first, because the authenticator's constructor takes accountProvider.
        AppComponentHolder.getComponent().inject(this);
        AbstractAccountAuthenticator authenticator = new AccountAuthenticator(this, accountProvider);
        return authenticator.getIBinder();
    }
}
