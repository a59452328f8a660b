/*
 * Each start overload adds settings to the one before it: first session tracking, then log level
 * and file logging. The getters read back the registration, the app key and the sender id.
 */
package com.ibm.mce.sdk.api.registration;

import android.content.Context;

/**
 * Starts the SDK and gives the registration it holds.
 */
public interface RegistrationClient {

    void start(Context context, String appKey, String senderId);

    /**
     * The duration is in minutes here, while SessionPreferences stores the session duration in
     * milliseconds.
     */
    void start(Context context, String appKey, String senderId, boolean sessionTrackingEnabled, int sessionDurationInMinutes);

    void start(Context context, String appKey, String senderId, boolean sessionTrackingEnabled, int sessionDurationInMinutes,
            String logLevel, boolean logToFile);

    RegistrationDetails getRegistrationDetails(Context context);

    String getAppKey(Context context);

    String getSenderId(Context context);
}
