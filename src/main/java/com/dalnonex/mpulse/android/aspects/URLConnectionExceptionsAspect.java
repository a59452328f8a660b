/*
 * The after-throwing method records a failed URLConnection call on that connection's beacon. It
 * classifies the exception through MPNetworkErrorType using the message of its cause. When the
 * classification is UNKNOWN_NETWORK_EXCEPTION, it falls back to the connection's response code
 * from MPInterceptDelegate. It then calls setNetworkError on the connection's beacon, if one
 * exists. INSTANCE is created once in a static initializer, as in URLConnectionAspect.
 */
package com.dalnonex.mpulse.android.aspects;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.android.network.MPNetworkErrorType;
import com.dalnonex.mpulse.core.MPLog;

import java.net.URLConnection;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

public class URLConnectionExceptionsAspect {

    private static final String LOG_TAG = "URLConnectionExceptionsAspect";

    public void ajc$afterThrowing$com_dalnonex_mpulse_android_aspects_URLConnectionExceptionsAspect$1$be9aaf7e(
            Exception ex, JoinPoint.StaticPart joinPointSignature, JoinPoint thisJoinPoint) {

        URLConnection connection = (URLConnection) thisJoinPoint.getTarget();

        // Get the error message
        String error;
        // Classification uses only the cause's message; an exception with no cause is classified
        // from an empty message.
        if (ex.getCause() != null) {
            error = ex.getCause().getMessage();
        } else {
            error = "";
        }

        MPNetworkErrorType errorType = MPNetworkErrorType.getNetworkExceptionForCause(error);
        // responseCode stays 0 unless the error type is unknown, and errorCode starts from the
        // type's own code.
        int errorCode, responseCode = 0;
        errorCode = errorType.getErrorCode();

        MPLog.debug(LOG_TAG, "URLConnection Exception intercepted: " + joinPointSignature.getSignature().getName());
        MPLog.debug(LOG_TAG, "URLConnection Exception cause: " + ((ex.getCause() != null) ? ex.getCause().getMessage() : ""));
        MPLog.debug(LOG_TAG, "URLConnection Exception: ", ex);

        // If we couldn't get an error type, get the response code
        if (errorType == MPNetworkErrorType.UNKNOWN_NETWORK_EXCEPTION) {
            responseCode = MPInterceptDelegate.getResponseCode(connection);

            // Use the connection's response code
            if (errorCode != responseCode) {
                // For an unknown type with a connection response code of 404, the beacon records
                // 404; if the two already match, nothing changes.
                errorCode = responseCode;
            }
        }

        // Log a network error for the connection
        MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().obtainBeacon(connection);
        if (beacon != null) {
            // The short cast keeps only values in -32768..32767 intact, and the message stored is
            // the outer exception's, not the cause's message used for classification.
            beacon.setNetworkError((short) errorCode, ex.getMessage());
        }
    }

    private static Throwable initFailureCause;
    public static URLConnectionExceptionsAspect INSTANCE;

    static {
        try {
            initSingleton();
        } catch (Throwable e) {
            // The failure is kept for aspectOf, and INSTANCE stays null.
            initFailureCause = e;
        }

    }

    private static void initSingleton() {
        INSTANCE = new URLConnectionExceptionsAspect();
    }

    public static URLConnectionExceptionsAspect aspectOf() {
        if (INSTANCE == null) {
            throw new NoAspectBoundException("com_dalnonex_mpulse_android_aspects_URLConnectionExceptionsAspect", initFailureCause);
        } else {
            return INSTANCE;
        }
    }

    public static boolean hasAspect() {
        return INSTANCE != null;
    }
}
