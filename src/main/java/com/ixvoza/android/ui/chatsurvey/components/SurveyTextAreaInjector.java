/*
 * Assigns SurveyTextArea's package-private LocalizationManager field directly, a member-injection
 * helper living in the same package as that field.
 */
package com.ixvoza.android.ui.chatsurvey.components;

import com.ixvoza.android.components.helper.LocalizationManager;

public final class SurveyTextAreaInjector {

    public static void setStringResolver(SurveyTextArea target, LocalizationManager stringResolver) {
        target.stringResolver = stringResolver;
    }
}
