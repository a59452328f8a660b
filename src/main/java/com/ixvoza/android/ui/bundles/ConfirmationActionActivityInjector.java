/*
 * Sets the three injected fields of ConfirmationActivityActivity by direct assignment, one static
 * method per field, which works because those fields are package-private and this class shares
 * their package.
 */
package com.ixvoza.android.ui.bundles;

import com.google.gson.Gson;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;

public final class ConfirmationActionActivityInjector {

    public static void injectNetworkClient(ConfirmationActionActivity target, ApiClient networkClient) {
        target.networkClient = networkClient;
    }

    public static void injectGson(ConfirmationActionActivity target, Gson gson) {
        target.gson = gson;
    }

    public static void injectStringProvider(ConfirmationActionActivity target, LocalizationManager stringProvider) {
        target.stringProvider = stringProvider;
    }
}
