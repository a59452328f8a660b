/*
 * Static setter that puts a LocalizationManager into an OnboardingPage's package-private field.
 */
package com.ixvoza.android.ui.onboarding;

import com.ixvoza.android.components.helper.LocalizationManager;

public final class OnboardingPageInjector {
    public static void injectStringProvider(OnboardingPage instance, LocalizationManager stringProvider) {
        instance.stringProvider = stringProvider;
    }
}
