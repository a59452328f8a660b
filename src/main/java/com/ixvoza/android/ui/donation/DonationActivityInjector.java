/*
 * Static helpers that write injected dependencies straight into a DonationActivity's
 * package-visible fields, one collaborator per method, with no checks or ordering between them.
 */
package com.ixvoza.android.ui.donation;

import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.network.connectionManager.ConnectionMonitor;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class DonationActivityInjector {

    public static void injectTracker(final DonationActivity $this, final AnalyticsTracker tracker) {
        $this.tracker = tracker;
    }

    /**
     * The API service is stored in the activity's downloadService field, not in a field named
     * after the service type.
     */
    public static void injectApiService(final DonationActivity $this, final VodafoneApiService apiService) {
        $this.downloadService = apiService;
    }

    public static void injectConnectionManager(final DonationActivity $this, final ConnectionMonitor connectionManager) {
        $this.connectionMonitor = connectionManager;
    }

    public static void injectStringProvider(final DonationActivity $this, final LocalizationManager stringProvider) {
        $this.stringProvider = stringProvider;
    }
}
