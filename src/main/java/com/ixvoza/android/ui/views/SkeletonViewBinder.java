package com.ixvoza.android.ui.views;

import com.ixvoza.android.components.helper.LocalizationManager;

/**
 * Utility class for injecting dependencies into a {@link SkeletonView}.
 */
public final class SkeletonViewBinder {
    /**
     * Sets the localization manager of the given skeleton view.
     *
     * @param skeleton   Any skeleton view.
     * @param translator Localization manager to be set on the view.
     */
    public static void bind(SkeletonView skeleton, LocalizationManager translator) {
        // The translator is stored in the field named listener, with no null check.
        skeleton.listener = translator;
    }
}
