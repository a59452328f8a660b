/*
 * Assigns each injected dependency to a package-visible field of ChangeUsernameConfirmActivity,
 * one static setter per field. The setters can run in any order, and a later call replaces the
 * earlier value.
 */
package com.ixvoza.android.ui.registration.account;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class ChangeUsernameConfirmInjector
{
    public static void injectStringProvider( ChangeUsernameConfirmActivity activity, LocalizationManager stringProvider )
    {
        activity.stringProvider = stringProvider;
    }

    /**
     * The AccountSession is stored in the activity's accountManager field.
     */
    public static void injectAccountRepository( ChangeUsernameConfirmActivity activity, AccountSession accountRepository )
    {
        activity.accountManager = accountRepository;
    }

    public static void injectGson( ChangeUsernameConfirmActivity activity, Gson gson )
    {
        activity.gson = gson;
    }

    /**
     * This screen receives a VodafoneApiService where the success and credentials screens receive
     * an ApiClient.
     */
    public static void injectAuthService( ChangeUsernameConfirmActivity activity, VodafoneApiService authService )
    {
        activity.authService = authService;
    }

    public static void injectAnalytics( ChangeUsernameConfirmActivity activity, AnalyticsTracker analytics )
    {
        activity.tracker = analytics;
    }
}
