/*
 * Fills the two dependencies of ExistingAccountRegistrationActivity, its string provider and
 * analytics tracker, by assigning each to the activity's field. The order of the two calls does
 * not matter.
 */
package com.ixvoza.android.ui.registration.account;

import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class ExistingAccountRegistrationInjector
{
    public static void injectStringProvider( ExistingAccountRegistrationActivity activity, LocalizationManager stringProvider )
    {
        activity.stringProvider = stringProvider;
    }

    public static void injectAnalytics( ExistingAccountRegistrationActivity activity, AnalyticsTracker analytics )
    {
        activity.analytics = analytics;
    }
}
