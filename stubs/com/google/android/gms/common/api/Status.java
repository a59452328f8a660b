/*
 * Stand-in for Google Play services' common.api.Status (not served by Maven Central): the outcome
 * of a Play services call, 0 for success.
 */
package com.google.android.gms.common.api;

public final class Status {

    public static final Status RESULT_SUCCESS = new Status(0);

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }
}
