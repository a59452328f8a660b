/*
 * Supplies the BillingCustomerStore by resolving the AccountManager and AccountSession providers
 * and handing both to AccountModule.provideAccountStore, rejecting a null result with a
 * NullPointerException.
 */
package com.ixvoza.android.components.account;

import android.accounts.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountStoreFactory implements Factory<BillingCustomerStore> {
  private final AccountModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AccountSession> sessionProvider;

  public AccountStoreFactory(
      AccountModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AccountSession> sessionProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public BillingCustomerStore get() {
    // The providers are resolved on each call and the module builds a fresh store every time, so
    // the store gets whatever session the session provider returns at that moment.
    return Preconditions.checkNotNull(
        module.provideAccountStore(accountManagerProvider.get(), sessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccountStoreFactory create(
      AccountModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AccountSession> sessionProvider) {
    return new AccountStoreFactory(module, accountManagerProvider, sessionProvider);
  }
}
