/*
 * Supplies LocalizationManager instances, each built from the given ApiClient.
 */
package com.ixvoza.android.components.helper;

import com.ixvoza.android.components.network.ApiClient;

public class LocalizationModule {

    protected LocalizationManager provideLocalizationManager(ApiClient apiClient) {
        return new LocalizationManager(apiClient);
    }
}
