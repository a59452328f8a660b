package com.ixvoza.android.ui.settings;

import android.widget.CompoundButton;

/**
 * Tracks and stores every checked change, including one made from code via setChecked, as the
 * cookie consent.
 */
final class CookieSettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final CookieSettingsActivity activity;

    private CookieSettingsCheckListener(CookieSettingsActivity activity) {
        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener createListener(CookieSettingsActivity activity) {
        return new CookieSettingsCheckListener(activity);
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.analyticsTracker.trackCookieConsent("settings", isChecked);
        activity.cookieConsentStore.setCookiesAllowed(isChecked);
    }
}
