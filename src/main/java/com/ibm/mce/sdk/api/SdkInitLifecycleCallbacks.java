/*
 * Gives an implementer the start parameters, the JSON of each plugin action and a metadata Bundle
 * while the SDK starts.
 */
package com.ibm.mce.sdk.api;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Observes the SDK start that MceApplication.init performs.
 */
public interface SdkInitLifecycleCallbacks {

    void onStart(String appKey, String prodAppKey, String senderId, boolean sessionEnabled, int sessionTimeout,
            String logLevel, boolean logFile);

    void onPluginActionLoad(JSONObject notificationAction);

    void handleMetadata(Bundle metadata);
}
