/*
 * Starts an asynchronous Retrofit download of the donation URL carried by an MsisdnResponse and
 * relays the outcome to a DonationProgressListener. The constructor injects the API service and a
 * DownloadInterceptor, then registers itself as the interceptor's progress listener, so byte
 * counts reach update() while the body streams. start() begins the call and cancel() aborts it;
 * cancel() also detaches the progress listener so the interceptor no longer reports to this
 * object.
 */
package com.ixvoza.android.ui.donation;

import android.text.TextUtils;

import javax.inject.Inject;

import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.network.DownloadInterceptor;
import com.ixvoza.android.pojo.MsisdnResponse;
import com.ixvoza.android.pojo.ProgressResponseBody;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Downloads urls, while responding to progress updates
 */
public class DonationDownloader implements ProgressResponseBody.ProgressListener, Callback<ResponseBody> {

    @Inject
    VodafoneApiService apiService;
    @Inject
    DownloadInterceptor downloadTracker;

    private long bytesDownloaded;
    private final DonationProgressListener listener;
    private final MsisdnResponse response;

    private Call<ResponseBody> call;

    DonationDownloader(DonationProgressListener listener, MsisdnResponse response) {
        AppComponentHolder.getComponent().inject(this);

        this.listener = listener;
        this.response = response;
        // Set some listeners
        downloadTracker.setProgressListener(this);
    }

    /**
     * Used to start the asynchronous download.
     */
    void start() {
        // A null response or an empty donationUrl ends here with onNoDownloadUrl and no network
        // call, which leaves call null so cancel() skips it.
        if (response == null || TextUtils.isEmpty(response.donationUrl)) {
            listener.onNoDownloadUrl();
            return;
        }
        call = apiService.downloadStreamUrl(response.donationUrl);
        call.enqueue(this);
    }

    /**
     * Used to cancel the asynchronous download.
     */
    void cancel() {
        if (call != null) {
            call.cancel();
        }
        downloadTracker.clearProgressListener();
    }

    long getBytesDownloaded() {
        return bytesDownloaded;
    }

    @Override
    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
        // A successful HTTP status only shows the loader; failure statuses and network errors
        // (onFailure) both report onDownloadFailed.
        if (response.isSuccessful()) {
            listener.showLoader();
        } else {
            listener.onDownloadFailed();
        }
    }

    @Override
    public void onFailure(final Call<ResponseBody> call, final Throwable t) {
        listener.onDownloadFailed();
    }

    @Override
    public void update(final long bytesRead, final float progress, final boolean done) {
        // Kept so getBytesDownloaded can report the latest total after the stream has ended.
        bytesDownloaded = bytesRead;
        listener.onProgress(bytesRead, progress);
    }
}
