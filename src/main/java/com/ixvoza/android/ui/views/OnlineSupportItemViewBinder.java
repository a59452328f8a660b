package com.ixvoza.android.ui.views;

import com.ixvoza.android.components.helper.LocalizationManager;

/**
 * Utility class for injecting dependencies into an {@link OnlineSupportItemView}.
 */
public final class OnlineSupportItemViewBinder
{
    /**
     * Sets the localization manager of the given online support view.
     *
     * @param onlineSupportItemView  Any online support view.
     * @param translator Localization manager to be set on the view.
     */
    public static void bind(OnlineSupportItemView onlineSupportItemView, LocalizationManager translator)
    {
        // Direct field write with no null check, so a null translator is stored as given on the
        // view.
        onlineSupportItemView.translator = translator;
    }
}
