package com.ixvoza.android.ui.views;

import com.ixvoza.android.components.helper.LocalizationManager;

/**
 * Utility class for injecting dependencies into a {@link FontImageSwitch}.
 */
public final class FontImageSwitchBinder
{
    /**
     * Sets the localization manager of the given image switch.
     *
     * @param fontImageSwitch Any font image switch view.
     * @param translator      Localization manager to be set on the view.
     */
    public static void bind(FontImageSwitch fontImageSwitch, LocalizationManager translator)
    {
        // Direct field write with no null check, so a null translator is stored as given.
        fontImageSwitch.localizationManager = translator;
    }
}
