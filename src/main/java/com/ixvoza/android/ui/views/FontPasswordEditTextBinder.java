package com.ixvoza.android.ui.views;

import com.ixvoza.android.components.helper.LocalizationManager;

/**
 * Utility class for injecting dependencies into a {@link FontPasswordEditText}.
 */
public final class FontPasswordEditTextBinder
{
    /**
     * Sets the localization manager of the given password edit text.
     *
     * @param fontPasswordEditText  Any font password edit text view.
     * @param translator Localization manager to be set on the view.
     */
    public static void bind(FontPasswordEditText fontPasswordEditText, LocalizationManager translator)
    {
        // Direct field write on the password field, with no null check, so a null translator is
        // stored as given.
        fontPasswordEditText.localizationManager = translator;
    }
}
