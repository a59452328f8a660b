/*
 * TEMPORARY, for this branch to build alone: the members the MCE SDK calls of a Google Play
 * services stand-in that the maps work (issue 10) writes in stubs/. Compiled only while
 * stubs/com/google/android/gms/common/api/GoogleApiClient.java is missing (profile
 * pending-maps in pom.xml); drop pending-merge/maps when that work is merged.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
