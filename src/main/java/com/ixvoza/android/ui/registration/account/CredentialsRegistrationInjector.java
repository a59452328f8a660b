/*
 * Sets the sign-in client, string provider, Gson, account session and analytics tracker on a
 * CredentialsRegistrationActivity by plain assignment, one static method per field. No method
 * checks its argument, so passing null leaves that field null, and repeated calls keep only the
 * last value.
 */
package com.ixvoza.android.ui.registration.account;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

/**
 * Field setters for CredentialsRegistrationActivity.
 */
public final class CredentialsRegistrationInjector
{
    public static void injectSignInService( CredentialsRegistrationActivity activity, ApiClient signInService )
    {
        activity.signInService = signInService;
    }

    public static void injectStringProvider( CredentialsRegistrationActivity activity, LocalizationManager stringProvider )
    {
        activity.stringProvider = stringProvider;
    }

    public static void injectGson( CredentialsRegistrationActivity activity, Gson gson )
    {
        activity.gson = gson;
    }

    public static void injectAccountRepository( CredentialsRegistrationActivity activity, AccountSession accountRepository )
    {
        activity.accountRepository = accountRepository;
    }

    /**
     * The tracker lands in the field named analytics, where the success and username screens name
     * it tracker.
     */
    public static void injectAnalytics( CredentialsRegistrationActivity activity, AnalyticsTracker analytics )
    {
        activity.analytics = analytics;
    }
}
