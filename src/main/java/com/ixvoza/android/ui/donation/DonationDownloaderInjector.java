/*
 * Static setters that place the API service and the download interceptor into a
 * DonationDownloader's package-visible injected fields; each writes one field and returns.
 */
package com.ixvoza.android.ui.donation;

import com.ixvoza.android.components.network.DownloadInterceptor;
import com.ixvoza.android.components.network.VodafoneApiService;

public final class DonationDownloaderInjector {

    public static void injectApiService(final DonationDownloader $this, final VodafoneApiService apiService) {
        $this.apiService = apiService;
    }

    public static void injectDownloadTracker(final DonationDownloader $this, final DownloadInterceptor downloadTracker) {
        $this.downloadTracker = downloadTracker;
    }
}
