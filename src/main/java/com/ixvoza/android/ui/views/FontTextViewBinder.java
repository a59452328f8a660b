package com.ixvoza.android.ui.views;

import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.helper.LocalizationManager;

/**
 * Utility class for injecting dependencies into a {@link FontTextView}.
 */
public final class FontTextViewBinder
{
    /**
     * Sets the localization manager of the given text view.
     *
     * @param fontTextView  Any font text view.
     * @param translator Localization manager to be set on the view.
     */
    public static void bind(FontTextView fontTextView, LocalizationManager translator)
    {
        // Direct field write with no null check, so a null translator is stored as given.
        fontTextView.translator = translator;
    }

    /**
     * Overload picked by the AnalyticsTracker argument type. It stores the value in the
     * tracker field.
     */
    public static void bind(FontTextView textView, AnalyticsTracker tracker) {
        textView.tracker = tracker;
    }
}
