package com.ibm.mce.sdk.api;

/**
 * Outcome of an SDK operation: success flag, HTTP status (-1 when no call was made), message and
 * the error that ended it, if any.
 */
public class OperationResult {
    private final boolean success;
    private final int responseCode;
    private final String message;
    private final Throwable error;

    public OperationResult(boolean success, int responseCode, String message, Throwable error) {
        this.success = success;
        this.responseCode = responseCode;
        this.message = message;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getError() {
        return error;
    }

    @Override
    public String toString() {
        return "OperationResult{success=" + success + ", code=" + responseCode + ", message=" + message + "}";
    }
}
