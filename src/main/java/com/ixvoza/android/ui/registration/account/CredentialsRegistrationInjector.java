package com.ixvoza.android.ui.registration.account;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

/**
 * Field setters for CredentialsRegistrationActivity. The account session is stored in the field
 * analytics, the tracker in destinationRouter, and the sign-in service in connectionManager.
 */
public final class CredentialsRegistrationInjector
{
    public static void injectSignInService( CredentialsRegistrationActivity activity, ApiClient connectionManager )
    {
        activity.connectionManager = connectionManager;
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
        activity.analytics = accountRepository;
    }

    public static void injectAnalytics( CredentialsRegistrationActivity activity, AnalyticsTracker analytics )
    {
        activity.destinationRouter = analytics;
    }
}
