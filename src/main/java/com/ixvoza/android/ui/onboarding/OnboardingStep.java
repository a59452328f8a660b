/*
 * Defines the onboarding steps in the order they are shown. Each constant carries localization
 * keys for its title, body text, accept and refuse buttons and an extra text, plus an icon
 * resource and a tracking name. Ordinals double as pager page indexes and progress positions, so
 * reordering or adding constants changes both.
 */
package com.ixvoza.android.ui.onboarding;

import com.ixvoza.android.R;

/**
 * Contains the definition for each step in the "onboarding process"
 */
public enum OnboardingStep {

    /**
     * Welcome has no accept text, so only its secondary button appears, labelled with the
     * dashboard button key.
     */
    Welcome("general.onboarding.dashboard.title",
                null,
                R.drawable.icon_onboarding_start,
                "welcome",
                null,
                "general.onboarding.dashboard.button",
                "general.onboarding.dashboard.text"),

    /**
     * Cookies and Notifications show both buttons, and the activity stores the accept or refuse
     * answer for each of them.
     */
    Cookies("general.onboarding.cookies.screen_title",
                "general.onboarding.cookies.text",
                R.drawable.icon_onboarding_cookies,
                "cookies",
                "general.onboarding.cookies.accept_button",
                "general.onboarding.cookies.refuse_button",
                null),

    Notifications("general.onboarding.notifications.screen_title",
                    "general.onboarding.notifications.intro_text.android",
                    R.drawable.icon_onboarding_notification_android,
                    "meldingen_en_notificaties",
                    "general.onboarding.notifications.accept_button",
                    "general.onboarding.notifications.refuse_button",
                    null);

    /**
     * Text identifiers
     */
    private String title;

    private String text;

    private int iconResource;

    private String trackingName;

    private String acceptButtonText;

    private String refuseButtonText;

    private String extraText;

    /**
     * Arguments in order are title, text, icon, tracking name, accept, refuse and extra text; a
     * null button key hides that button.
     */
    OnboardingStep(String title, String text, int iconResource, String trackingName, String acceptText, String refuseText, String extraText) {

        this.title = title;
        this.text = text;
        this.iconResource = iconResource;
        this.trackingName = trackingName;
        this.acceptButtonText = acceptText;
        this.refuseButtonText = refuseText;
        this.extraText = extraText;
    }

    public final String getTitle() {
        return title;
    }

    public final String getAcceptButtonText() {
        return acceptButtonText;
    }

    public final String getRefuseButtonText() {
        return refuseButtonText;
    }

    public String getExtraText() {
        return extraText;
    }

    public final String getText() {
        return text;
    }

    public final int getIconResource() {
        return iconResource;
    }

    public final String getTrackingName() {
        return trackingName;
    }
}
