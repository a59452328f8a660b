/*
 * Static setters that each put one dependency into the matching injected field of a
 * ChangeSubscriptionNameActivity. They work only because those fields are package-visible and this
 * class is in the same package. Nothing here checks for null, so whatever is passed in is stored
 * unchanged.
 */
package com.ixvoza.android.ui.profile;

import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class ChangeSubscriptionNameInjector
{
    public static void setStringProvider(final ChangeSubscriptionNameActivity instance,
                                         final LocalizationManager stringProvider)
    {
        instance.stringProvider = stringProvider;
    }

    public static void setSessionManager(final ChangeSubscriptionNameActivity instance,
                                         final BillingCustomerStore sessionManager)
    {
        instance.sessionManager = sessionManager;
    }

    public static void setTracker(final ChangeSubscriptionNameActivity instance,
                                  final AnalyticsTracker tracker)
    {
        instance.tracker = tracker;
    }
}
