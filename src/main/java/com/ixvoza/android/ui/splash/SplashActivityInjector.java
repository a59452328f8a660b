/*
 * Lets an outside caller fill a SplashActivity's fields one dependency at a time. Each static
 * method writes the value it is given straight into one field of the target and does no checks, so
 * a null value is stored as is. The target must be created first, and it should be fully filled
 * before code that reads these fields runs.
 */
package com.ixvoza.android.ui.splash;

import com.google.gson.Gson;

import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.registration.AppPreferences;

public final class SplashActivityInjector {
    public static void injectNetworkComponent(final SplashActivity target, final ApiClient value) {
        target.apiClient = value;
    }
    
    public static void injectGson(final SplashActivity target, final Gson value) {
        target.gson = value;
    }
    
    public static void injectConfigRepository(final SplashActivity target, final LocalizationManager value) {
        target.configRepository = value;
    }
    
    public static void injectPushTracker(final SplashActivity target, final AccountSession value) {
        target.pushTracker = value;
    }
    
    public static void injectAnimationTracker(final SplashActivity target, final BillingCustomerStore value) {
        target.animationTracker = value;
    }
    
    /**
     * The AppPreferences value goes into the field named deepLinkHandler, not into a field named
     * after its type.
     */
    public static void injectAppPreferences(final SplashActivity target, final AppPreferences value) {
        target.deepLinkHandler = value;
    }
    
    public static void injectAnalyticsTracker(final SplashActivity target, final AnalyticsTracker value) {
        target.analyticsTracker = value;
    }
    
    /**
     * The InboxManager value is stored in sdkInitializer, so the field names do not match the
     * parameter types here.
     */
    public static void injectInboxManager(final SplashActivity target, final InboxManager value) {
        target.sdkInitializer = value;
    }
}
