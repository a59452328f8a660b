/*
 * Builds the account objects: the platform AccountManager from the application instance, then an
 * AccountSession, a BillingCustomerStore and AccountPreferences that each take that manager, with
 * the last two also taking the session.
 */
package com.ixvoza.android.components.account;

import android.accounts.AccountManager;

import com.ixvoza.android.App;

public class AccountModule {

    protected AccountManager provideAccountManager() {
        return AccountManager.get(App.getInstance());
    }

    protected AccountSession provideAccountSession(AccountManager accountManager) {
        return new AccountSession(accountManager);
    }

    protected BillingCustomerStore provideAccountStore(AccountManager accountManager, AccountSession accountSession) {
        return new BillingCustomerStore(accountManager, accountSession);
    }

    protected AccountPreferences provideAccountPreferences(AccountManager accountManager, AccountSession accountSession) {
        return new AccountPreferences(accountManager, accountSession);
    }

}
