package com.ixvoza.android.ui.views;

import com.ixvoza.android.components.helper.LocalizationManager;

/**
 * Utility class for injecting dependencies into a {@link FontEditText}.
 */
public final class FontEditTextBinder {
    /**
     * Sets the localization manager of the given edit text.
     *
     * @param fontEditText  Any font edit text view.
     * @param translator Localization manager to be set on the view.
     */
    public static void bind(FontEditText fontEditText, LocalizationManager translator) {
        // Direct field write with no null check, so a null translator is stored as given.
        fontEditText.localizationManager = translator;
    }
}
