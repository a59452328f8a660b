/*
 * Sets the AccountSession that WebActivity.onCreate hands to AuthSigner for signed urls.
 */
package com.ixvoza.android.ui.web;

import com.ixvoza.android.components.account.AccountSession;

public final class WebActivityInjector {
  public static void setWebConfig(WebActivity target, AccountSession accountSession) {
    target.webConfig = accountSession;
  }
}
