/*
 * Copies dependencies into the fields of AccountRegistrationSuccessActivity, with one static
 * setter per dependency, so the activity is filled without constructor arguments. Each setter only
 * assigns. Nothing checks for null, and a second call overwrites the earlier value.
 */
package com.ixvoza.android.ui.registration.account;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class AccountRegistrationSuccessInjector
{
    public static void injectStringProvider( AccountRegistrationSuccessActivity activity, LocalizationManager stringProvider )
    {
        activity.stringProvider = stringProvider;
    }

    /**
     * Stores the ApiClient in the activity's accountService field.
     */
    public static void injectSignInService( AccountRegistrationSuccessActivity activity, ApiClient accountService )
    {
        activity.accountService = accountService;
    }

    public static void injectAccountRepository( AccountRegistrationSuccessActivity activity, AccountSession accountRepository )
    {
        // The AccountSession goes into the field named accountManager.
        activity.accountManager = accountRepository;
    }

    public static void injectGson( AccountRegistrationSuccessActivity activity, Gson gson )
    {
        activity.gson = gson;
    }

    public static void injectAnalytics( AccountRegistrationSuccessActivity activity, AnalyticsTracker analytics )
    {
        activity.tracker = analytics;
    }
}
