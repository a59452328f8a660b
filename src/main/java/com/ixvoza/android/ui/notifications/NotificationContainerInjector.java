/*
 * Sets the container's networkClient, which updateDestination uses to request notifications at a
 * path.
 */
package com.ixvoza.android.ui.notifications;

import com.ixvoza.android.components.network.ApiClient;

public final class NotificationContainerInjector {

    public static void injectNetwork(NotificationContainer container, ApiClient client) {
        container.networkClient = client;
    }
}
