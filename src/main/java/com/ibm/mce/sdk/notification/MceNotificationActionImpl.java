/*
 * Default handler for the notification action types dial, url, custom and openApp. It turns the
 * action's "value" payload into an Intent and starts it only if some activity resolves it. After a
 * start it sends a NOTIFICATION_ACTION feedback broadcast. When launchActivity is true and the
 * type has an entry in the static actionInfos table, it also sends a simpleNotification event,
 * handing the event to the queued events client if sending fails. init and update do nothing, and
 * every notification is allowed to display.
 */
package com.ibm.mce.sdk.notification;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.ibm.mce.sdk.api.Constants;
import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.OperationCallback;
import com.ibm.mce.sdk.api.OperationResult;
import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.api.attribute.StringAttribute;
import com.ibm.mce.sdk.api.event.Event;
import com.ibm.mce.sdk.api.notification.MceNotificationAction;
import com.ibm.mce.sdk.api.notification.NotificationDetails;
import com.ibm.mce.sdk.registration.FeedbackBroadcaster;
import com.ibm.mce.sdk.util.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

public class MceNotificationActionImpl implements MceNotificationAction {

    /**
     * Pairs the event name sent for an action type with the attribute name under which the action
     * value is reported.
     */
    public static class ActionInfo {
        public String eventName;
        public String attributeName;

        private ActionInfo(String eventName, String attributeName) {
            this.eventName = eventName;
            this.attributeName = attributeName;
        }
    }

    /**
     * Keyed by action type; "custom" has no entry, so custom actions get the feedback broadcast
     * but never an event.
     */
    private static Map<String, ActionInfo> actionInfos = new HashMap<>();
    static {
        actionInfos.put("openApp", new ActionInfo("appOpened", "payload"));
        actionInfos.put("dial", new ActionInfo("phoneNumberClicked", "phoneNumber"));
        actionInfos.put("url", new ActionInfo("urlClicked", "url"));
    }

    /**
     * Returns null for any type not in the table, for example "custom".
     */
    public static ActionInfo getActionInfo(String actionType) {
        return actionInfos.get(actionType);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void applyCustomTabsExtra(Intent intent) {
        // null is an acceptable value for the extra, and used as a toggle for custom tabs support
        Bundle b = new Bundle();
        b.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(b);
    }

    private boolean hasActivityFor(Context context, Intent intent) {
        // Only activities that match the default category are counted; checking this before
        // startActivity avoids ActivityNotFoundException.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfos.size() > 0;
    }

    @Override
    public void handleAction(Context context, String type, String name, String attribution, String mailingId, Map<String, String> payload, boolean launchActivity) {
        Logger.logVerbose("MceNotificationActionImpl", "Handle action: " + type);
        // Each type reads its target from the payload's "value" entry; openApp later replaces it
        // with the whole payload as JSON.
        String value = payload.get("value");
        Intent intent = null;
        if ("dial".equals(type)) {
            // Json Object formatted like: { "type": "dial", "value": "111-222-3333" }
            // Dashes are removed from the phone number
            String formattedPhoneNumber = value.replaceAll("-", "");

            // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
            // For example, "111-222-3333" becomes "tel:1112223333".
            intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + formattedPhoneNumber));

        } else if("url".equals(type)) {
            // Json Object formatted like: { "type": "url", "value": "https://www.google.com/" }
            Uri parsedUri = Uri.parse(value);

            // Opens the URL with whatever activity handles ACTION_VIEW for that URI.
            intent = new Intent(Intent.ACTION_VIEW, parsedUri);

            // If intent is supported through custom tabs, allow user to benefit
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Bundle.putBinder exists only from API 18, which is why this call is guarded by
                // the version check.
                applyCustomTabsExtra(intent);
            }

        } else if("custom".equals(type)) {
            // Json Object formatted like: { "type": "custom", "value": "com.example.launchMyApp" }
            intent = new Intent(value);

        } else if("openApp".equals(type)) {
            // Json Object formatted like: { "type": "openApp", "value": "{ 'attribute1': 'value', 'attribute2': 'value2' }" }
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

            // Every payload entry is copied as a String extra onto the app's launch intent, so the
            // launched activity can read them.
            for (Entry<String, String> entry : payload.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }

            // The whole payload as JSON becomes the action value
            value = new JSONObject(payload).toString();
        } else {
            // The intent stays null, so nothing is started, broadcast or sent as an event.
            Logger.logWarn("MceNotificationActionImpl", "Unknown type in default SDK notification action: " + type);
        }

        if (intent != null) {
            if (hasActivityFor(context, intent)) {
                // The flags come from the notifications preference and must be added before
                // startActivity to take effect.
                intent.addFlags(MceSdk.getNotificationsClient().getNotificationsPreference().getFlags(context));

                // When the notification is tapped, close the notification shade.
                Intent closeShade = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                // The notification shade is closed before the activity starts.
                context.sendBroadcast(closeShade);
                // Start the appropriate app
                context.startActivity(intent);

                // Create and send an event in order to update the associated metrics
                ActionInfo actionInfo = actionInfos.get(type);
                // Stays empty when the value is null or the type has no action info.
                List<Attribute> eventAttributes = new LinkedList<Attribute>();
                // The attribute is added only when there is a value; custom actions have no
                // action info and send no event.
                if (value != null && actionInfo != null) {
                    eventAttributes.add(new StringAttribute(actionInfo.attributeName, value));
                }
                // The same timestamp is used for the feedback broadcast and the event, so both
                // report the same time.
                Date eventTime = new Date();
                Bundle extras = new Bundle();
                extras.putLong("com.ibm.mce.sdk.EVENT_TIME", eventTime.getTime());
                extras.putString("com.ibm.mce.sdk.PUSH_TYPE", "simple");
                extras.putString("com.ibm.mce.sdk.NOTIF_SOURCE_ID", payload.get("com.ibm.mce.sdk.NOTIF_SOURCE_ID"));
                extras.putString("com.ibm.mce.sdk.ACTION_TYPE", type);
                // For openApp this is the payload as JSON, for example {"a":"1"}; for the other
                // types it is the raw "value" string.
                extras.putString("com.ibm.mce.sdk.ACTION_VALUE", value);
                // Sent for every action that was started, including custom actions.
                FeedbackBroadcaster.broadcast(context, Constants.Feedback.BroadcastAction.NOTIFICATION_ACTION, extras, null);

                // Send the action event when requested
                if (launchActivity && actionInfo != null) {
                    // The event is named after the type's ActionInfo. For example, "url" gives an
                    // event "urlClicked" with a "url" attribute holding the link.
                    Event event = new Event("simpleNotification", actionInfo.eventName, eventTime, eventAttributes, attribution, mailingId);
                    // A successful send does nothing further; a failed send hands the same event
                    // to the queued events client.
                    MceSdk.getEventsClient(false).sendEvent(context, event, new OperationCallback() {
                        public void onEventSent(Event event, OperationResult result) {
                        }

                        public void onEventFailed(Event event, OperationResult result) {
                            MceSdk.getQueuedEventsClient().sendEvent(context, event);
                        }

                        @Override
                        public void onFailure(Object payload, OperationResult result) {
                            // The generic callbacks cast the payload to Event and forward it to
                            // the typed methods above.
                            onEventFailed((Event) payload, result);
                        }

                        @Override
                        public void onSuccess(Object payload, OperationResult result) {
                            onEventSent((Event) payload, result);
                        }
                    });
                }
            } else {
                // When no activity resolves the intent, the notification shade is not closed and
                // no broadcast or event is sent.
                Log.e(Logger.tagPrefix, "No activity found to handle the notification notification.");
            }
        }
    }

    @Override
    public void init(Context context, JSONObject data) {

    }

    @Override
    public void update(Context context, JSONObject data) {

    }

    @Override
    public boolean shouldDisplayNotification(Context context, NotificationDetails notificationDetails, Bundle data) {
        // Every notification is shown; this handler never filters any out.
        return true;
    }
}
