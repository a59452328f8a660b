package com.ixvoza.android.ui.views;

import com.ixvoza.android.components.network.VodafoneApiService;

public final class PasswordStrengthIndicatorBinder {
    /**
     * Sets the API service of the given password strength indicator.
     *
     * @param passwordStrengthIndicator Any password strength indicator view.
     * @param apiClient                 API service to be set on the view.
     */
    public static void bind(PasswordStrengthIndicator passwordStrengthIndicator,
                            VodafoneApiService apiClient) {
        // Direct field write with no null check, so a null service is stored as given on the
        // indicator.
        passwordStrengthIndicator.apiClient = apiClient;
    }
}
