/*
 * Builds a new AccountPreferences on each get by resolving the AccountManager and AccountSession
 * providers and passing them to AccountModule.provideAccountPreferences, rejecting a null result.
 */
package com.ixvoza.android.components.account;

import android.accounts.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountPreferencesFactory implements Factory<AccountPreferences> {
  private final AccountModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AccountSession> sessionProvider;

  public AccountPreferencesFactory(
      AccountModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AccountSession> sessionProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AccountPreferences get() {
    // The providers are resolved on every call, so whether the manager and session are shared
    // between instances depends on how those providers are bound.
    return Preconditions.checkNotNull(
        module.provideAccountPreferences(accountManagerProvider.get(), sessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccountPreferencesFactory create(
      AccountModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AccountSession> sessionProvider) {
    return new AccountPreferencesFactory(module, accountManagerProvider, sessionProvider);
  }
}
