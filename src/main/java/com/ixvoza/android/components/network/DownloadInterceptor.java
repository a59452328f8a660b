package com.ixvoza.android.components.network;

import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.ixvoza.android.pojo.ProgressResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Wraps each response body in a ProgressResponseBody so the listener receives download progress.
 * Responses pass through unwrapped while no listener is set.
 */
public class DownloadInterceptor implements Interceptor
{

    /**
     * Read once per intercepted response. Setting or clearing it affects only later responses, not
     * bodies already wrapped.
     */
    private ProgressResponseBody.ProgressListener progressListener;

    public void setProgressListener(final ProgressResponseBody.ProgressListener progressListener)
    {
        this.progressListener = progressListener;
    }

    public void clearProgressListener()
    {
        this.progressListener = null;
    }

    @Override
    public Response intercept(final Interceptor.Chain chain) throws IOException
    {
        final Response originalResponse = chain.proceed(chain.request());

        // With no listener the response is returned as is, and no beacon key is moved.
        if(progressListener == null) return originalResponse;

        // The unfinished mPulse beacon key moves from the original response to its body before
        // that body is wrapped. The timing then follows the body rather than the discarded
        // response.
        final ResponseBody body = originalResponse.body();
        MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon(originalResponse, body);
        final Response progressResponse = originalResponse.newBuilder()
                .body(new ProgressResponseBody(body, progressListener))
                .build();

        // The key then moves on from the new response to its body and to that body's source.
        final ResponseBody progressBody = progressResponse.body();
        MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon(progressResponse, progressBody);
        MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon(progressBody, progressBody.source());

        return progressResponse;
    }
}
