package com.ibm.mce.sdk.api;

/**
 * Receives the outcome of an SDK operation on the payload it was started with.
 */
public interface OperationCallback<T> {

    void onSuccess(T payload, OperationResult result);

    void onFailure(T payload, OperationResult result);
}
