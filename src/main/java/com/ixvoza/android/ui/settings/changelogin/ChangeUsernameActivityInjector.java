/*
 * Static setters that write the four services into ChangeUsernameActivity's package-private
 * fields, one per field, with no checks. Sharing the package is what lets them reach those fields,
 * and a null argument is stored as is.
 */
package com.ixvoza.android.ui.settings.changelogin;

import com.google.gson.Gson;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class ChangeUsernameActivityInjector
{
    public static void injectApiClient(ChangeUsernameActivity target, ApiClient apiClient)
    {
        target.apiClient = apiClient;
    }

    public static void injectGson(ChangeUsernameActivity target, Gson gson)
    {
        target.gson = gson;
    }

    public static void injectLocalizer(ChangeUsernameActivity target, LocalizationManager localizer)
    {
        target.localizer = localizer;
    }

    public static void injectAnalytics(ChangeUsernameActivity target, AnalyticsTracker analytics)
    {
        target.analytics = analytics;
    }
}
