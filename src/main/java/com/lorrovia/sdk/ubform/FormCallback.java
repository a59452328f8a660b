package com.lorrovia.sdk.ubform;

/**
 * Implemented by the host of the form, which hands it in with the FormState and shows the
 * progress text of the page the form moves to.
 */
public interface FormCallback {

    void onProgressUpdate(String progressText);
}
