/*
 * Static helper that assigns an AccountSession straight into the service's package-private field.
 */
package com.ixvoza.android.components.authentication;

import com.ixvoza.android.components.account.AccountSession;

public final class AuthenticatorServiceInjector {

    public static void injectAccountProvider(AuthenticatorService instance, AccountSession provider) {
        instance.accountProvider = provider;
    }

}
