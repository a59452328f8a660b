/*
 * Adapts the MCE OperationCallback to typed hooks. onSuccess and onFailure cast the result object
 * to AttributesOperation and pass it to handleSuccess or handleFailure. Those hooks do nothing
 * unless a subclass overrides them, so attribute results are effectively ignored.
 */
package com.ixvoza.android.ibmpush.sync;

import com.ibm.mce.sdk.api.OperationCallback;
import com.ibm.mce.sdk.api.OperationResult;
import com.ibm.mce.sdk.api.attribute.AttributesOperation;

public class IbmPushCallback implements OperationCallback {
    public void onSuccess(Object obj, OperationResult res) {
        handleSuccess((AttributesOperation) obj, res);
    }

    public void onFailure(Object obj, OperationResult res) {
        handleFailure((AttributesOperation) obj, res);
    }

    public void handleSuccess(AttributesOperation operation, OperationResult result) {
    }

    public void handleFailure(AttributesOperation operation, OperationResult result) {
    }
}
