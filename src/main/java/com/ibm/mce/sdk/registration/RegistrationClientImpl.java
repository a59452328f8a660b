/*
 * Starts the SDK on a caller-supplied Executor and drives first-launch setup or returning-launch
 * reconciliation. It also serves the RegistrationClient reads and writes by delegating to
 * RegistrationPrefs and FeedbackBroadcaster. Configuration is built once into the properties field
 * and reused by every later start on the same instance. A returning launch compares the stored app
 * key, delivery-channel state and device attributes with current values. It then queues at most
 * one registration request through RegistrationIntentService before enqueuing any changed
 * attributes.
 */
package com.ibm.mce.sdk.registration;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ibm.mce.sdk.SessionPreferences;
import com.ibm.mce.sdk.StartupHandler;
import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.api.registration.RegistrationClient;
import com.ibm.mce.sdk.api.registration.RegistrationDetails;
import com.ibm.mce.sdk.attributes.AttributesQueueConsumer;
import com.ibm.mce.sdk.util.Logger;
import com.ibm.mce.sdk.util.SdkConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;

public class RegistrationClientImpl implements RegistrationClient {
    /**
     * All start work runs here, so the ordering and threading of startup follow whatever Executor
     * the caller supplies.
     */
    private Executor executor;
    /**
     * Stays null until the first start runs loadProperties, then holds that configuration for this
     * instance.
     */
    private SdkConfig properties = null;
    public RegistrationClientImpl(Executor executor) {
        this.executor = executor;
    }

    /**
     * Logs the parameters on the calling thread and returns at once. Properties, startup hooks and
     * registration checks all run later inside the submitted task.
     */
    private void startClient(final Context context, final String appKey, final String senderId, final boolean sessionTrackingEnabled, final int sessionDurationMinutes, final String logLevel, final boolean gcmEnabled, final boolean loadPropertiesFile) {

        Logger.logDebug(CLASS_NAME, "Started with appKey = " + appKey + ", senderId = " + senderId + " & sessionTrackingEnabled = " + sessionTrackingEnabled +
                " & sessionDurationInMinutes = " + sessionDurationMinutes + " & loglevel = " +logLevel + " & loadPropertiesFile = "+loadPropertiesFile);

        executor.execute(new Runnable() {

            @Override
            public void run() {
                Logger.logDebug(CLASS_NAME, "SDK onStart");

                // Properties must load first, because log settings, session settings and the
                // delivery-channel checks below all read them.
                loadProperties(loadPropertiesFile, context, appKey,senderId,sessionTrackingEnabled,sessionDurationMinutes,logLevel,gcmEnabled);

                StartupHandler.onStart(context);
                // The first-launch flag is cleared inside handleFirstLaunch, so a full SDK
                // registration is requested only once per install.
                if(SessionPreferences.isFirstLaunch(context)) {
                    // Install/app first launch
                    handleFirstLaunch(properties, context);
                    RegistrationIntentService.requestUpdate(context, RegistrationIntentService.RegistrationUpdateType.SDK_REGISTRATION);
                    Logger.logDebug(CLASS_NAME, "Sdk registration initiated");
                } else {
                    // App was opened before
                    handleReturningLaunch(properties, context);
                }
                // This warning is only logged; startup continues when the delivery channel is
                // disabled.
                if (!FeedbackBroadcaster.isDeliveryChannelEnabled(context, properties)) {
                    Logger.logWarn(CLASS_NAME, "Delivery channel " +FeedbackBroadcaster.getDeliveryChannelName( context) +
                            " is not enabled in mce.properties");
                }

                Logger.logDebug(CLASS_NAME, "SDK onStart end");

            }
        });
    }

    /**
     * Clears the first-launch flag first so that later starts take the returning path. It then
     * records the SDK version and the current delivery-channel state as the baseline for later
     * comparisons.
     */
    private void handleFirstLaunch(SdkConfig properties, Context context) {
        Logger.logDebug(CLASS_NAME, "Application is opened for the first time");
        SessionPreferences.setFirstLaunch(context, false);
        FeedbackBroadcaster.initDeliveryChannel(context, properties);
        RegistrationManager.storeSdkVersion(context);
        RegistrationPrefs.setDeliveryChannelEnabled(context, FeedbackBroadcaster.isDeliveryChannelEnabled(context, properties));
        Logger.logDebug(CLASS_NAME, "Sdk initiated");
    }

    /**
     * Saves the new key before reading registration details. If a channel id exists, the device
     * was registered under the old key, so that key goes along for an update; otherwise a full
     * registration is requested.
     */
    private void updateAppKey(String oldAppKey, String newAppKey, Context context) {
        RegistrationPrefs.setAppKey(context, newAppKey);
        final RegistrationDetails registrationDetails = getRegistrationDetails(context);
        final String channelId = registrationDetails.getChannelId();
        if (channelId != null) {
            // App has been registered previously and had app key updated
            Logger.logDebug(CLASS_NAME, "Updating appKey from " + oldAppKey  + " to " + newAppKey);
            // Keeps the previous key in preferences as well as in the request parameters.
            RegistrationPrefs.setOldAppKey(context, oldAppKey);
            final Map<String, String> params = new HashMap<String, String>();
            params.put("appKey", oldAppKey);
            RegistrationIntentService.requestUpdate(context, RegistrationIntentService.RegistrationUpdateType.SDK_REGISTRATION_UPDATE, params);
        } else {
            // Without a channel id there is nothing to update, so a fresh registration under the
            // new key is requested.
            Logger.logDebug(CLASS_NAME, "New appKey " +newAppKey + " with no current registration");
            RegistrationIntentService.requestUpdate(context, RegistrationIntentService.RegistrationUpdateType.SDK_REGISTRATION);
        }
    }

    private void loadProperties(boolean loadPropertiesFile,final Context context,final String appKey,final String senderId,final boolean sessionTrackingEnabled,final int sessionDurationMinutes,final String logLevel,final boolean gcmEnabled) {
        /**
         * Loading mce properties and storing for further usage
         */
        if(properties==null) {
            // Skipped when properties is already set, so arguments passed to a second start on the
            // same instance are ignored.
            Logger.logInfo(CLASS_NAME, "Loading MCE properties...");
            // The start overloads shown all pass false, so they build the config from their
            // arguments instead of the properties file.
            if(loadPropertiesFile) {
                properties = SdkConfig.getInstance(context);
                Logger.logInfo(CLASS_NAME, "Loaded properties file: appKey = " + properties.getGcmAppKey() + ", senderId = " + properties.getGcmProjectNumber() + " & gcm enabled = "
                        + properties.isGcmEnabled  () + " & session tracking enabled = " + properties.isSessionTracking() + " & session timeout (minutes) = " + properties.getSessionDuration());
            }else{
                properties = new SdkConfig(appKey, senderId, sessionTrackingEnabled, sessionDurationMinutes, logLevel,gcmEnabled);
                Logger.logInfo(CLASS_NAME, "Created properties from params: appKey = " + properties.getGcmAppKey() + ", senderId = " + properties.getGcmProjectNumber() + " & gcm enabled = "
                        + properties.isGcmEnabled  () + " & session tracking enabled = " + properties.isSessionTracking() + " & session timeout (minutes) = " + properties.getSessionDuration());
            }

            // Applies logging settings globally for the process, not just for this client.
            Logger.setLevel(properties.getLogLevel());
            Logger.setEnabled(properties.isLogToFile());
            SessionPreferences.setSessionTrackingEnabled(context, properties.isSessionTracking());
            // Minutes are stored as milliseconds; the long literal keeps the product in long
            // arithmetic. For example, the default 20 minutes becomes 20 × 60000 = 1,200,000 ms.
            SessionPreferences.setSessionDurationMillis(context, properties.getSessionDuration() * 60000L);
    }

    }

    /**
     * Runs on every launch after the first. It queues at most one registration request, chosen by
     * priority, and then always checks device attributes.
     */
    private void handleReturningLaunch(SdkConfig properties, Context context) {
        Logger.logDebug(CLASS_NAME, "Application was opened before");
        // The stored flag must be read before the next line overwrites it, or the enabled-state
        // comparison below could never detect a change.
        boolean oldDeliveryChannelEnabled = RegistrationPrefs.isDeliveryChannelEnabled(context);
        boolean newDeliveryChannelEnabled = FeedbackBroadcaster.isDeliveryChannelEnabled(context, properties);
        RegistrationPrefs.setDeliveryChannelEnabled(context, newDeliveryChannelEnabled);
        String oldAppKey = RegistrationPrefs.getAppKey(context);
        String newAppKey = FeedbackBroadcaster.getAppKey(context, properties);
        Logger.logDebug(CLASS_NAME, "Comparing app keys: old: " + oldAppKey + " new: " + newAppKey);
        // A null stored key counts as no change. When the key did change, deliveryChannelChanged
        // is called only for its side effect of clearing the registration id, and updateAppKey
        // issues the single request.
        if (oldAppKey != null && !oldAppKey.equals(newAppKey)) {
            // Update here & let delivery channel update piggy back on it
            deliveryChannelChanged(properties, context);
            updateAppKey(oldAppKey, newAppKey, context);
        } else {
            // The order sets priority: a changed channel asks for a full SDK registration update,
            // then a pending channel update is sent alone, then a bare enabled-state flip triggers
            // an SDK update.
            if (deliveryChannelChanged(properties, context)) {
                RegistrationIntentService.requestUpdate(context, RegistrationIntentService.RegistrationUpdateType.SDK_REGISTRATION_UPDATE);
            } else if (FeedbackBroadcaster.isDeliveryChannelUpdatePending(context)) {
                RegistrationIntentService.requestUpdate(context, RegistrationIntentService.RegistrationUpdateType.DELIVERY_CHANNEL_REGISTRATION_UPDATE);
            } else if (oldDeliveryChannelEnabled != newDeliveryChannelEnabled) {
                RegistrationIntentService.requestUpdate(context, RegistrationIntentService.RegistrationUpdateType.SDK_REGISTRATION_UPDATE);
            }
        }

        // Attribute sync runs whichever branch was taken, including when no registration request
        // was made.
        syncDeviceAttributes(context);
    }

    /**
     * Failures are logged at debug level and swallowed, so a bad attribute check never stops
     * startup.
     */
    private void syncDeviceAttributes(Context context) {
        try {
            Logger.logDebug(CLASS_NAME, "Comparing device attributes...");
            // changedAttributes also writes each new value to preferences, so a value reported
            // here will not be reported as changed again on the next launch.
            List<Attribute> changedAttributes = DeviceAttributes.changedAttributes(context);
            // Nothing is queued when no attribute changed.
            if (!changedAttributes.isEmpty()) {
                AttributesQueueConsumer.enqueueSetAttributes(context, changedAttributes, true, true);
            }

        } catch (PackageManager.NameNotFoundException e) {
            Logger.logDebug(CLASS_NAME, "Failed to retrieve device attributes", e);
        } catch (JSONException e) {
            Logger.logDebug(CLASS_NAME, "Failed to update device attributes", e);
        }
    }

    /**
     * Returns true only when FeedbackBroadcaster reports a channel change. In that case the stored
     * registration id is cleared so a new one has to be obtained.
     */
    private boolean deliveryChannelChanged(SdkConfig properties, Context context) {
        boolean shouldUpdateRegistration = false;
        if (FeedbackBroadcaster.hasDeliveryChannelChanged(properties, context)) {
            Logger.logDebug(CLASS_NAME, "Delivery channel update detected. Setting registration id to null");
            RegistrationPrefs.setRegistrationId(context, null);
            shouldUpdateRegistration = true;
        }
        return shouldUpdateRegistration;
    }

    /**
     * Reads and writes below go straight to RegistrationPrefs with no caching in this class.
     */
    public String getStoredRegistrationId(Context context) {
        return RegistrationPrefs.getRegistrationId(context);
    }

    public void setRegisteredSdkVersion(Context context, String version) {
        RegistrationPrefs.setRegisteredSdkVersion(context, version);
    }

    /**
     * Returns the stored application version number, not the SDK version set above.
     */
    public int getStoredVersion(Context context) {
        return RegistrationPrefs.getAppVersionNumber(context);
    }

    public void setAppKey(Context context, String appKey) {
        RegistrationPrefs.setAppKey(context, appKey);
    }

    /**
     * Sets the sender id.
     */
    public void setSenderId(Context context, String senderId) {
        RegistrationPrefs.setSenderId(context, senderId);
    }

    @Override
    public String getAppKey(Context context) {
        return RegistrationPrefs.getAppKey(context);
    }

    @Override
    public RegistrationDetails getRegistrationDetails(Context context) {
        // A new snapshot is built on each call from the current preferences and push token, so it
        // does not update if those change later.
        return new RegistrationDetailsImpl(RegistrationPrefs.getChannelId(context), RegistrationPrefs.getUserId(context), FeedbackBroadcaster.getPushToken(context));
    }

    @Override
    public void start(Context context, String appKey, String senderId) {
        // Defaults to session tracking on with a 20-minute session.
        start(context, appKey, senderId, true, 20);
    }

    @Override
    public void start(Context context, String appKey, String senderId, boolean sessionTrackingEnabled, int sessionDurationInMinutes) {
        // Passes a null log level, GCM disabled, and does not read the properties file.
        startClient(context, appKey, senderId , sessionTrackingEnabled, sessionDurationInMinutes, null, false , false);

    }

    @Override
    public void start(Context context, String appKey, String senderId, boolean sessionTrackingEnabled, int sessionDurationInMinutes, String loglevel, boolean gcmEnabled) {
        // Same as the shorter overload, but passes the caller's log level and GCM flag through.
        startClient(context, appKey, senderId, sessionTrackingEnabled, sessionDurationInMinutes, loglevel, gcmEnabled, false);
    }

    @Override
    public String getSenderId(Context context) {
       return RegistrationPrefs.getSenderId(context);
    }

    private final static String CLASS_NAME= "RegistrationClient";
}
