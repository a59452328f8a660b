package com.ixvoza.android.ui.views;

import com.ixvoza.android.components.helper.LocalizationManager;

/**
 * Utility class for injecting dependencies into a {@link FontSwitch}.
 */
public final class FontSwitchBinder
{
    /**
     * Sets the localization manager of the given switch.
     *
     * @param fontSwitch Any font switch view.
     * @param translator Localization manager to be set on the view.
     */
    public static void bind(FontSwitch fontSwitch, LocalizationManager translator)
    {
        // Direct field write with no null check, so a null translator is stored as given.
        fontSwitch.translator = translator;
    }
}
