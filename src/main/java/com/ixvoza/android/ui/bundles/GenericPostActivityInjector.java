/*
 * Sets the client, gson and string provider fields of GenericPostActivity by direct assignment,
 * one static method each; the fields are package-private, which is what lets this class reach
 * them.
 */
package com.ixvoza.android.ui.bundles;

import com.google.gson.Gson;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;

public final class GenericPostActivityInjector {

    public static void injectNetworkClient(GenericPostActivity target, ApiClient networkClient) {
        target.networkClient = networkClient;
    }

    public static void injectGson(GenericPostActivity target, Gson gson) {
        target.gson = gson;
    }

    public static void injectStringProvider(GenericPostActivity target, LocalizationManager stringProvider) {
        target.stringProvider = stringProvider;
    }
}
