/*
 * Static setters that write injected collaborators into a DonationResultActivity's package-visible
 * fields, one per method, with no checks or ordering between them.
 */
package com.ixvoza.android.ui.donation;

import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class DonationResultActivityInjector {

    public static void injectStrings(final DonationResultActivity $this, final LocalizationManager stringProvider) {
        $this.stringProvider = stringProvider;
    }

    /**
     * Despite the method name, this stores an ApiClient in the networkService field.
     */
    public static void injectConnectionManager(final DonationResultActivity $this, final ApiClient networkService) {
        $this.networkService = networkService;
    }

    public static void injectTracker(final DonationResultActivity $this, final AnalyticsTracker tracker) {
        $this.tracker = tracker;
    }
}
