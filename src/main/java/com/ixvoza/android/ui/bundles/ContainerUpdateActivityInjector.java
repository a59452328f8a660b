/*
 * Sets the client, gson and string provider fields of ContainerUpdateActivity by direct
 * assignment, one static method each, relying on those fields being package-private in the same
 * package.
 */
package com.ixvoza.android.ui.bundles;

import com.google.gson.Gson;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;

public final class ContainerUpdateActivityInjector {

    public static void injectNetworkClient(ContainerUpdateActivity target, ApiClient networkClient) {
        target.networkClient = networkClient;
    }

    public static void injectGson(ContainerUpdateActivity target, Gson gson) {
        target.gson = gson;
    }

    public static void injectStringProvider(ContainerUpdateActivity target, LocalizationManager stringProvider) {
        target.stringProvider = stringProvider;
    }
}
