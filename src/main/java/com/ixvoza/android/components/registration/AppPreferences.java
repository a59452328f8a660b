/*
 * Reads and writes a few app flags and strings through DeepLinkLogger under fixed keys: onboarding
 * shown, last push token, deep-link URL and a notification-permission recheck marker.
 */
package com.ixvoza.android.components.registration;

import com.valraro.tfutils.prefs.DeepLinkLogger;

public class AppPreferences {

    public boolean isOnboardingShown() {
        // Defaults to true when never written, so onboarding counts as shown until false is
        // stored.
        return DeepLinkLogger.getBoolean("ONBOARDING_SHOWN", true);
    }

    public void setOnboardingShown(boolean shown) {
        DeepLinkLogger.putBoolean("ONBOARDING_SHOWN", shown);
    }

    public void setLastUsedPushToken(String token) {
        DeepLinkLogger.putString("last_used_push_token", token);
    }

    public String getLastUsedPushToken() {
        // Returns null if no token was saved or after clearLastUsedPushToken.
        return DeepLinkLogger.getString("last_used_push_token", null);
    }

    public void clearLastUsedPushToken() {
        DeepLinkLogger.remove("last_used_push_token");
    }

    public void setDeeplinkUrl(String url) {
        DeepLinkLogger.putString("deeplink_url", url);
    }

    public boolean shouldRecheckNotificationPermission() {
        // This is false until markNotificationPermissionRechecked stores true.
        return DeepLinkLogger.getBoolean("recheck_notification_permission_new", false);
    }

    public void markNotificationPermissionRechecked() {
        DeepLinkLogger.putBoolean("recheck_notification_permission_new", true);
    }
}
