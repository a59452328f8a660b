/*
 * Callbacks DonationDownloader fires for success, failure, a missing URL and byte progress.
 */
package com.ixvoza.android.ui.donation;

interface DonationProgressListener {

    void showLoader();

    void onDownloadFailed();

    void onNoDownloadUrl();

    void onProgress(long bytesRead, float progress);
}
