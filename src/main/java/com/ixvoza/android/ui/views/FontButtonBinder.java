package com.ixvoza.android.ui.views;

import com.ixvoza.android.components.helper.LocalizationManager;

/**
 * Utility class for injecting dependencies into a {@link FontButton}.
 */
public final class FontButtonBinder
{
    /**
     * Sets the localization manager of the given button.
     *
     * @param fontButton  Any font button view.
     * @param translator Localization manager to be set on the view.
     */
    public static void bind(FontButton fontButton, LocalizationManager translator)
    {
        // Direct field write with no null check, so a null translator is stored as given.
        fontButton.localizationManager = translator;
    }
}
