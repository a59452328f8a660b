package com.ixvoza.android.ui.splash;

import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.config.ConfigRepository;
import com.ixvoza.android.components.deeplink.DeepLinkHandler;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.sdk.SdkInitializer;
import com.ixvoza.android.components.tracking.AnimationTracker;
import com.ixvoza.android.components.tracking.PushTracker;

/**
 * Static setters that write dependencies directly into SplashActivity fields. Each call overwrites
 * its field with no null check.
 */
public final class SplashActivityInjector {
    public static void injectNetworkComponent(final SplashActivity target, final ApiClient value) {
        target.apiClient = value;
    }
    
    public static void injectGson(final SplashActivity target, final com.google.gson.f value) {
        target.gson = value;
    }
    
    public static void injectConfigRepository(final SplashActivity target, final ConfigRepository value) {
        target.configRepository = value;
    }
    
    public static void injectPushTracker(final SplashActivity target, final PushTracker value) {
        target.pushTracker = value;
    }
    
    public static void injectAnimationTracker(final SplashActivity target, final AnimationTracker value) {
        target.animationTracker = value;
    }
    
    /**
     * Sets the deepLinkHandler field.
     */
    public static void injectAppPreferences(final SplashActivity target, final DeepLinkHandler value) {
        target.deepLinkHandler = value;
    }
    
    public static void injectAnalyticsTracker(final SplashActivity target, final AnalyticsTracker value) {
        target.analyticsTracker = value;
    }
    
    /**
     * Sets the sdkInitializer field.
     */
    public static void injectInboxManager(final SplashActivity target, final SdkInitializer value) {
        target.sdkInitializer = value;
    }
}
