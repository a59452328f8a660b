/*
 * Receives a notification-action broadcast and rebuilds a string payload map from its extras. It
 * then dispatches to the MceNotificationAction registered for the action type. Input actions take
 * an inline reply from RemoteInput when NotificationHelper reports support for it, and otherwise
 * go to the action's custom input. Both of those paths cancel the notification and close the shade
 * first, and every other action gets handleAction with launchActivity true. Afterwards, unless the
 * action is an MceNotificationActionImpl, which sends its own event, a simpleNotification event
 * named after the type is recorded through EventsManager.
 */
package com.ibm.mce.sdk.notification;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.api.attribute.StringAttribute;
import com.ibm.mce.sdk.api.event.Event;
import com.ibm.mce.sdk.api.notification.MceCustomNotificationInput;
import com.ibm.mce.sdk.api.notification.MceInputNotificationAction;
import com.ibm.mce.sdk.api.notification.MceNotificationAction;
import com.ibm.mce.sdk.api.notification.MceNotificationActionRegistry;
import com.ibm.mce.sdk.events.EventsManager;
import com.ibm.mce.sdk.util.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Receives actions taken on MCE push notifications and hands them to the
 * registered notification action.
 */
public class NotifActionReceiver extends BroadcastReceiver {

    /**
     * Passes the inline reply entered through a remote input to the input action.
     */
    @TargetApi(20)
    private void handleRemoteInput(
            Context context,
            Intent intent,
            MceNotificationAction action,
            String type,
            String msg,
            String attribution,
            String mailingId,
            Map<String, String> payload) {

        // onReceive calls this only after an instanceof check for MceInputNotificationAction, so
        // the cast holds.
        MceInputNotificationAction inputAction = (MceInputNotificationAction)action;

        // Bundle.getInt returns 0 when "mce.notif.id" is absent, so the id must be set on the
        // broadcast for the right notification to be cancelled.
        int notifId = intent.getExtras().getInt("mce.notif.id");
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        NotificationManager nm = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // The reply is read under "mce.input.value", so this key must match the one used when the
        // RemoteInput was attached to the notification.
        String inputString = remoteInput.getCharSequence("mce.input.value").toString();
        // The notification is cancelled once the reply is read, so it does not stay in the shade.
        nm.cancel(notifId);

        Intent closeShade = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(closeShade);
        // The reply text comes before the type, and launchActivity is always true.
        inputAction.handleAction(context, inputString, type, msg, attribution, mailingId, payload, true);
    }

    /**
     * Lets the input action's custom input ask the user for input when inline reply is not supported.
     */
    private void handleCustomInput(
            Context context,
            Intent intent,
            MceNotificationAction action,
            String type,
            String msg,
            String attribution,
            String mailingId,
            Map<String, String> payload) {

        MceInputNotificationAction inputAction = (MceInputNotificationAction)action;
        int notifId = intent.getExtras().getInt("mce.notif.id");
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is dismissed before any custom input appears.
        nm.cancel(notifId);

        MceCustomNotificationInput customInput = inputAction.getCustomInput();

        Intent closeShade = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(closeShade);

        // Without a custom input, the notification is still cancelled and the shade closed, but no
        // input is requested.
        if (customInput != null) {
            customInput.createCustomInput(context, type, msg, attribution, mailingId, payload);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Logs every extra at debug level before anything is parsed.
            for(String key : intent.getExtras().keySet()) {
                Logger.logDebug("NotifActionReceiver", "action extra: " + key + " -> " + intent.getExtras().get(key));
            }

            String type = intent.getStringExtra("MCE.notif.type");
            String msg = intent.getStringExtra("MCE.notif.name");
            String attribution = intent.getStringExtra("MCE.attribution");
            String mailingId = intent.getStringExtra("MCE.mailingId");
            Logger.logVerbose("NotifActionReceiver", "onReceive attribution: " + attribution + ", mailingId: " + mailingId);
            Bundle bundledPayload = intent.getBundleExtra("MCE.payload");
            // The three source entries are added first, so a bundled payload key with the same
            // name overwrites them. For example, a bundled "com.ibm.mce.sdk.NOTIF_SOURCE_ID"
            // replaces the extra read here.
            final Map<String, String> payload = new HashMap<String, String>();
            payload.put("com.ibm.mce.sdk.NOTIF_SOURCE", intent.getExtras().getString("alert"));
            payload.put("com.ibm.mce.sdk.NOTIF_SOURCE_PAYLOAD", intent.getExtras().getString("mce"));
            payload.put("com.ibm.mce.sdk.NOTIF_SOURCE_ID", intent.getExtras().getString("com.ibm.mce.sdk.NOTIF_SOURCE_ID"));
            for (String key : bundledPayload.keySet()) {
                // Each bundled value is converted to text with toString, so the map holds only
                // strings.
                payload.put(key, bundledPayload.get(key).toString());
            }

            // Handle the action specified by the notification
            MceNotificationAction action = MceNotificationActionRegistry.getNotificationAction(type);
            Logger.logDebug("NotifActionReceiver", "Handling notification action: type: " + type + ", name: " + msg + " , attribution: " + attribution + ", payload: " + payload + " with action: " + action);

            // Input actions are handled by the helpers above, never by handleAction directly.
            if (action instanceof MceInputNotificationAction) {
                if (NotificationHelper.supportsInlineReply()) {
                    handleRemoteInput(context, intent, action, type, msg, attribution, mailingId, payload);
                } else {
                    handleCustomInput(context, intent, action, type, msg, attribution, mailingId, payload);
                }
            } else {
                action.handleAction(context, type, msg, attribution, mailingId, payload, true);
            }

            // Create an event in order to update the associated metrics (skipped for MceNotificationActionImpl since it handles the event internally)
            if(!(action instanceof MceNotificationActionImpl)) {
                Date eventTime = new Date();
                List<Attribute> eventAttributes = new LinkedList<Attribute>();
                // The "name" attribute is added only when the notification name is present.
                if (msg != null) {
                    eventAttributes.add(new StringAttribute("name", msg));
                }
                // Every payload entry becomes an attribute, including the three source entries,
                // whose values may be null.
                for (String key : payload.keySet()) {
                    eventAttributes.add(new StringAttribute(key, payload.get(key)));
                }
                Event event = new Event("simpleNotification", type, eventTime, eventAttributes, attribution, mailingId);
                EventsManager.recordEvent(context, event, false);
            }
        }
    }
}
