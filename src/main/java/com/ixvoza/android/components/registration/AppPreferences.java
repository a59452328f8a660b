package com.ixvoza.android.components.registration;

import com.valraro.tfutils.preferences.PreferenceHelper;

public class AppPreferences {

    public boolean isOnboardingShown() {
        // Defaults to true, so onboarding counts as shown when nothing was ever stored.
        return PreferenceHelper.getBoolean("ONBOARDING_SHOWN", true);
    }

    public void setOnboardingShown(boolean shown) {
        PreferenceHelper.putBoolean("ONBOARDING_SHOWN", shown);
    }

    public void setLastUsedPushToken(String token) {
        PreferenceHelper.putString("last_used_push_token", token);
    }

    public String getLastUsedPushToken() {
        // Null when no token has been stored or after clearLastUsedPushToken.
        return PreferenceHelper.getString("last_used_push_token", null);
    }

    public void clearLastUsedPushToken() {
        PreferenceHelper.remove("last_used_push_token");
    }

    public void setDeeplinkUrl(String url) {
        PreferenceHelper.putString("deeplink_url", url);
    }

    public boolean shouldRecheckNotificationPermission() {
        // False until markNotificationPermissionRechecked stores true.
        return PreferenceHelper.getBoolean("recheck_notification_permission_new", false);
    }

    public void markNotificationPermissionRechecked() {
        PreferenceHelper.putBoolean("recheck_notification_permission_new", true);
    }
}
