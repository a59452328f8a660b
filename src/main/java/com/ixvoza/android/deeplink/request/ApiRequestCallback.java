package com.ixvoza.android.deeplink.request;

/**
 * Result of a BaseApiRequest, delivered on the main thread.
 */
public interface ApiRequestCallback<T> {

    void onMsisdnLoaded(T response);

    /**
     * The request failed; the text says why and can be shown as it is.
     */
    void showError(CharSequence error);
}
