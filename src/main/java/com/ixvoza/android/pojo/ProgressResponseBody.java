package com.ixvoza.android.pojo;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import timber.log.Timber;

/**
 * Custom progress-aware OkHttp ResponseBody implementation
 */
public class ProgressResponseBody extends ResponseBody {

    /**
     * The integer scale sets update granularity to thousandths. For example, 2500 of 10000 bytes
     * gives 1000*2500/10000 = 250.
     */
    private static final int PERCENTAGE_SCALE = 1000;
    /**
     * Dividing by the float form turns 250 back into 0.25 for the listener.
     */
    private static final float PERCENTAGE_SCALE_FLOAT = 1000f;

    /**
     * Represents an implementation to listen a particular download progress event.
     */
    public interface ProgressListener {

        /**
         * @param bytesRead Total bytes read or written
         * @param progress  current progress of downloading/uploading
         * @param done      flag used to determine progress completion
         */
        void update(long bytesRead, float progress, boolean done);
    }

    private final ResponseBody mResponseBody;

    private final ProgressListener mProgressListener;

    private BufferedSource mBufferedSource;

    /**
     * This is the last scaled value sent, not a fraction. It starts at 0, so nothing is sent until
     * at least one thousandth has arrived.
     */
    private float mCurrentPercentage = 0f;

    /**
     * Constructor
     *
     * @param responseBody the original response body
     * @param listener     the progress listener
     */
    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.mResponseBody = responseBody;
        this.mProgressListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapped, buffered source is built once and reused on every later call.
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(source(mResponseBody.source()));
            try {
                mBufferedSource.skip(mResponseBody.contentLength());
            } catch (IOException e) {
                Timber.e(String.valueOf(e.getCause()));
            }
        }
        return mBufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);

                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                // This is queried on every read rather than cached.
                long contentLength = mResponseBody.contentLength();
                // use a caching-rounding approach so that the listeners are not flooded with events
                // calculate the percentage, scale it up and discard the fraction
                float percentage = contentLength > 0 ? (PERCENTAGE_SCALE * totalBytesRead / contentLength) : 0f;

                // only send an update if the percentage value has changed or the source is exhausted so that listeners are not flooded with events
                if (percentage > mCurrentPercentage || bytesRead == -1) {
                    // done is true only on the read that returns -1.
                    boolean done = (bytesRead == -1);

                    // report the percentage scaled back down to a fraction
                    mProgressListener.update(totalBytesRead, percentage / PERCENTAGE_SCALE_FLOAT, done);

                    mCurrentPercentage = percentage;
                }

                return bytesRead;
            }
        };
    }
}
