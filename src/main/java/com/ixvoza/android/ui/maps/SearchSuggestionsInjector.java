/*
 * Assigns a localization manager into the strings field of a search suggestions adapter.
 */
package com.ixvoza.android.ui.maps;

import com.ixvoza.android.components.helper.LocalizationManager;

public final class SearchSuggestionsInjector {

    public static void setStringProvider(MapsSearchSuggestionsAdapter target, LocalizationManager translator) {
        target.strings = translator;
    }
}
