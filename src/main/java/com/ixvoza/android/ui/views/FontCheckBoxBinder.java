package com.ixvoza.android.ui.views;

import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.helper.LocalizationManager;

/**
 * Utility class for injecting dependencies into a {@link FontCheckBox}.
 */
public final class FontCheckBoxBinder {
    /**
     * Sets the localization manager of the given checkbox.
     *
     * @param fontCheckBox  Any font checkbox view.
     * @param translator Localization manager to be set on the view.
     */
    public static void bind(FontCheckBox fontCheckBox, LocalizationManager translator) {
        // Direct field write with no null check. A null translator is stored as given.
        fontCheckBox.localizationManager = translator;
    }

    /**
     * Sets the tracker of the given checkbox.
     *
     * @param fontCheckBox  Any font checkbox view.
     * @param tracker Tracker to be set on the view.
     */
    public static void bind(FontCheckBox fontCheckBox, AnalyticsTracker tracker) {
        // Overload picked by argument type. It writes the tracker field directly, without a null
        // check.
        fontCheckBox.analyticsTracker = tracker;
    }
}
