/*
 * Writes an AccountPreferences object straight into a SurveyActivity's accountSettings field;
 * later calls overwrite it.
 */
package com.ixvoza.android.ui.survey;

import com.ixvoza.android.components.account.AccountPreferences;

public final class SurveyActivityInjector {
  public static void injectAccountSettings(SurveyActivity instance,
      AccountPreferences accountSettings) {
    instance.accountSettings = accountSettings;
  }
}
