/*
 * Supplies an AccountSession by resolving the AccountManager provider and passing it to
 * AccountModule.provideAccountSession, failing if the module returns null.
 */
package com.ixvoza.android.components.account;

import android.accounts.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountSessionFactory implements Factory<AccountSession> {
  private final AccountModule module;

  private final Provider<AccountManager> accountManagerProvider;

  public AccountSessionFactory(
      AccountModule module, Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public AccountSession get() {
    // Each get calls the module, which builds a new AccountSession with its own selectedAccount
    // cache.
    return Preconditions.checkNotNull(
        module.provideAccountSession(accountManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccountSessionFactory create(
      AccountModule module, Provider<AccountManager> accountManagerProvider) {
    return new AccountSessionFactory(module, accountManagerProvider);
  }
}
