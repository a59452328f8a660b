package com.ibm.mce.sdk.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ibm.mce.sdk.api.Constants;
import com.ibm.mce.sdk.gcm.GcmDeliveryChannel;
import com.ibm.mce.sdk.gcm.GcmRegistrar;
import com.ibm.mce.sdk.notification.NotificationHelper;
import com.ibm.mce.sdk.util.Logger;
import com.ibm.mce.sdk.util.SdkConfig;

import org.json.JSONException;

/**
 * Tells the app's receivers (MceBroadcastReceiver) what the SDK did, through the
 * com.ibm.mce.sdk.NOTIFIER broadcast, and manages the delivery channel that push messages come
 * through.
 */
public class FeedbackBroadcaster {

    private static final String TAG = "FeedbackBroadcaster";

    private static final DeliveryChannel DELIVERY_CHANNEL = new GcmDeliveryChannel();

    static DeliveryChannel getDeliveryChannel() {
        return DELIVERY_CHANNEL;
    }

    private static Intent feedbackIntent(Context context, Constants.Feedback.BroadcastAction action, Bundle extras,
            String errorId) {
        Intent intent = new Intent("com.ibm.mce.sdk.NOTIFIER");
        // Receivers of this app only, which also reach the ones its manifest declares.
        intent.setPackage(context.getPackageName());
        intent.putExtra("FEEDBACK_KEY", action.name());
        if (extras != null) {
            intent.putExtra("com.ibm.mce.sdk.BUNDLE_EXTRAS", extras);
        }
        if (errorId != null) {
            intent.putExtra("com.ibm.mce.sdk.ERROR_ID_EXTRA", errorId);
        }
        return intent;
    }

    public static void broadcast(Context context, Constants.Feedback.BroadcastAction action, Bundle extras, String errorId) {
        Logger.logDebug(TAG, "Broadcasting " + action);
        context.sendBroadcast(feedbackIntent(context, action, extras, errorId));
    }

    /**
     * A push message: an MCE message (one with an "alert") is shown and reported as received; any
     * other message is reported as illegal, with the package and action it came with.
     */
    public static void processMessage(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || !extras.containsKey("alert")) {
            Intent illegal = feedbackIntent(context, Constants.Feedback.BroadcastAction.ILLEGAL_MESSAGE_RECEIVED, extras, null);
            illegal.putExtra("com.ibm.mce.sdk.INTENT_PACKAGE", intent.getPackage());
            illegal.putExtra("com.ibm.mce.sdk.INTENT_ACTION", intent.getAction());
            context.sendBroadcast(illegal);
            return;
        }
        try {
            NotificationHelper.showNotification(context, extras);
        } catch (JSONException e) {
            Logger.logError(TAG, "Failed to show the notification of " + extras, e);
        }
        broadcast(context, Constants.Feedback.BroadcastAction.MESSAGE_RECEIVED, extras, null);
    }

    /**
     * Stores the registration id the delivery channel gave, with the app version it belongs to.
     * A new id (or any, when forced) is sent to the server with a registration update.
     */
    public static void processRegistrationId(Context context, String registrationId, boolean force) {
        boolean changed = !registrationId.equals(RegistrationPrefs.getRegistrationId(context));
        RegistrationPrefs.setRegistrationId(context, registrationId);
        RegistrationPrefs.setAppVersionNumber(context, GcmRegistrar.getAppVersion(context));
        broadcast(context, Constants.Feedback.BroadcastAction.DELIVERY_CHANNEL_REGISTERED, null, null);
        if (changed || force) {
            RegistrationIntentService.requestUpdate(context, RegistrationIntentService.RegistrationUpdateType.SDK_REGISTRATION_UPDATE);
        }
    }

    public static void initDeliveryChannel(Context context, SdkConfig properties) {
        DELIVERY_CHANNEL.initializeChannel(context, properties);
        RegistrationPrefs.setDeliveryChannelImpl(context, DELIVERY_CHANNEL.getClass().getName());
    }

    public static boolean isDeliveryChannelEnabled(Context context, SdkConfig properties) {
        return DELIVERY_CHANNEL.isEnabledInMCEProperties(properties);
    }

    public static String getDeliveryChannelName(Context context) {
        return DELIVERY_CHANNEL.getChannelType();
    }

    public static String getAppKey(Context context, SdkConfig properties) {
        return DELIVERY_CHANNEL.getAppKey(properties);
    }

    /**
     * True when another channel was used before (this one is then initialized) or the channel's
     * configuration changed.
     */
    public static boolean hasDeliveryChannelChanged(SdkConfig properties, Context context) {
        if (!DELIVERY_CHANNEL.getClass().getName().equals(RegistrationPrefs.getDeliveryChannelImpl(context))) {
            initDeliveryChannel(context, properties);
            return true;
        }
        return DELIVERY_CHANNEL.handleUpdatedConfig(properties, context);
    }

    /**
     * The SDK is registered but its channel has no registration id yet.
     */
    public static boolean isDeliveryChannelUpdatePending(Context context) {
        return RegistrationPrefs.isDeliveryChannelEnabled(context) && RegistrationPrefs.getChannelId(context) != null
                && getDeliveryChannelRegistrationId(context).isEmpty();
    }

    public static boolean isReregistrationNeeded(Context context) {
        return DELIVERY_CHANNEL.isReRegigistrationNeeded(context);
    }

    public static String getDeliveryChannelRegistrationId(Context context) {
        return DELIVERY_CHANNEL.getRegistrationIdInternal(context);
    }

    public static String getPushToken(Context context) {
        return getDeliveryChannelRegistrationId(context);
    }
}
