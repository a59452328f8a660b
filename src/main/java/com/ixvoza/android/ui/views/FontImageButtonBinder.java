package com.ixvoza.android.ui.views;

import com.ixvoza.android.components.helper.LocalizationManager;

/**
 * Utility class for injecting dependencies into a {@link FontImageButton}.
 */
public final class FontImageButtonBinder
{
    /**
     * Sets the localization manager of the given image button.
     *
     * @param fontImageButton  Any font image button view.
     * @param translator Localization manager to be set on the view.
     */
    public static void bind(FontImageButton fontImageButton, LocalizationManager translator)
    {
        // Direct field write with no null check, so a null translator is stored as given.
        fontImageButton.localizationManager = translator;
    }
}
