/*
 * Supplies the AccountManager to the dependency graph by calling
 * AccountModule.provideAccountManager on each get, throwing a NullPointerException with the given
 * message if that returns null.
 */
package com.ixvoza.android.components.account;

import android.accounts.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountManagerFactory implements Factory<AccountManager> {
  private final AccountModule module;

  public AccountManagerFactory(AccountModule module) {
    this.module = module;
  }

  @Override
  public AccountManager get() {
    return Preconditions.checkNotNull(
        module.provideAccountManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the module; no AccountManager is looked up until get is called.
   */
  public static AccountManagerFactory create(AccountModule module) {
    return new AccountManagerFactory(module);
  }
}
