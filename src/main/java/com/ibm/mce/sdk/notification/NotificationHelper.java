/*
 * Turns an incoming push bundle into a posted Android notification and lets apps register custom
 * expanded layouts for it. showNotificationWithOptions reads the "alert" and "mce" JSON strings
 * through parseNotificationDetails and lets the registered action for the main action veto
 * display. It then builds the notification with the platform builder on API 16+ or the compat
 * builder below it, and applies sound, vibration and lights from the SDK preferences. Every action
 * becomes a broadcast PendingIntent to NotifActionReceiver carrying a copy of the push extras.
 * Custom layouts are stored through MapperFunction as LayoutConfig/ActionConfig and looked up by
 * name when an expandable of type custom arrives.
 */
package com.ibm.mce.sdk.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.notification.Action;
import com.ibm.mce.sdk.api.notification.Expandable;
import com.ibm.mce.sdk.api.notification.ExpandableType;
import com.ibm.mce.sdk.api.notification.MceInputNotificationAction;
import com.ibm.mce.sdk.api.notification.MceNotificationAction;
import com.ibm.mce.sdk.api.notification.MceNotificationActionRegistry;
import com.ibm.mce.sdk.api.notification.MceNotificationPayload;
import com.ibm.mce.sdk.api.notification.NotificationDetails;
import com.ibm.mce.sdk.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationHelper {

    /**
     * Only called from createNotificationApi16 on API 21+, after any expandable style has been
     * applied. VISIBILITY_SECRET keeps a sensitive notification off the secure lock screen, and
     * PRIORITY_MAX is only ever set, never lowered. The payload group set here is what
     * showNotificationWithOptions later reads back from the built notification to decide whether a
     * group summary is needed.
     */
    @TargetApi(21)
    private static final void applyDetailsToBuilder(Notification.Builder builder, NotificationDetails details) {
        if (details.isSensitive()) {
            builder.setVisibility(Notification.VISIBILITY_SECRET);
        }

        if (details.isHighPriority()) {
            builder.setPriority(Notification.PRIORITY_MAX);
        }

        MceNotificationPayload payload = details.getMceNotificationPayload();
        if (payload != null && payload.getGroup() != null) {
            builder.setGroup(payload.getGroup());
        }
    }

    /**
     * Platform-builder counterpart of applyExpandableCompat. Notification.Builder setters return
     * the same builder, so the style and actions land on the caller's builder even though the
     * local reassignments are discarded. The custom case adds nothing because
     * createNotificationApi16 handles custom expandables itself and never calls this for them.
     */
    @TargetApi(16)
    private static final void applyExpandable(Notification.Builder builder, Expandable expandable,
            MceNotificationPayload mcePayload, Context context, Bundle payload, int flags, Class<?> actionClass,
            UUID sourceId) {
        switch (expandable.getType()) {
            case image:
                Logger.logDebug("NotificationsUtility", "Adding image expandable with: " + expandable.getValue());
                Notification.BigPictureStyle style = new Notification.BigPictureStyle();
                // downloadBitmap blocks the calling thread on the network and yields null when the
                // download or decode fails.
                style.bigPicture(downloadBitmap(expandable.getValue()));
                builder = builder.setStyle(style);
                break;
            case text:
                Logger.logDebug("NotificationsUtility", "Adding text expandable with: " + expandable.getValue());
                Notification.BigTextStyle textStyle = new Notification.BigTextStyle();
                textStyle.bigText(expandable.getValue());
                builder = builder.setStyle(textStyle);
                break;
            case custom:
                break;
        }
        if (expandable.getActions() != null) {
            Logger.logDebug("NotificationsUtility", "Adding " + expandable.getActions().length + " actions");
            for (int i = 0; i < expandable.getActions().length; i++) {
                PendingIntent intent = createActionIntent(context, payload, expandable.getActions()[i], mcePayload, flags,
                        actionClass, sourceId);
                Logger.logDebug("NotificationsUtility",
                        "Adding notification #" + i + ".  type: " + expandable.getActions()[i].getType());
                // On API 24+ each action goes through addActionWithInput, so it gets a text input
                // field when the implementation registered for its type is an
                // MceInputNotificationAction.
                if (supportsInlineReply()) {
                    MceNotificationAction notificationAction = MceNotificationActionRegistry
                        .getNotificationAction(expandable.getActions()[i].getType());
                    // instanceof is false for null, so an action type with no registered
                    // implementation gets a plain button without input.
                    boolean supportsText = (notificationAction instanceof MceInputNotificationAction);
                    builder = addActionWithInput(builder, expandable.getActions()[i].getName(), intent, supportsText); } else {
                    builder = addCompatAction(builder, expandable.getActions()[i].getName(), intent); }
            }
        }
    }

    /**
     * Used by createLegacyNotification below API 16. It adds image or text styles like
     * applyExpandable, but it has no inline-reply support, and every action is added with icon 0,
     * i.e. no icon resource.
     */
    private static final void applyExpandableCompat(NotificationCompat.Builder builder, Expandable expandable,
            MceNotificationPayload mcePayload, Context context, Bundle payload, int flags, Class<?> actionClass,
            UUID sourceId) {
        switch (expandable.getType()) {
            case image:
                Logger.logDebug("NotificationsUtility", "Adding image expandable with: " + expandable.getValue());
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(downloadBitmap(expandable.getValue()));
                builder = builder.setStyle(style);
                break;
            case text:
                Logger.logDebug("NotificationsUtility", "Adding text expandable with: " + expandable.getValue());
                NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
                textStyle.bigText(expandable.getValue());
                builder = builder.setStyle(textStyle);
                break;
            case custom:
                break;
        }
        if (expandable.getActions() != null) {
            Logger.logDebug("NotificationsUtility", "Adding " + expandable.getActions().length + " actions");
            for (int i = 0; i < expandable.getActions().length; i++) {
                PendingIntent intent = createActionIntent(context, payload, expandable.getActions()[i], mcePayload, flags,
                        actionClass, sourceId);
                Logger.logDebug("NotificationsUtility",
                        "Adding notification #" + i + ".  type: " + expandable.getActions()[i].getType());
                builder = builder.addAction(0, expandable.getActions()[i].getName(), intent);
            }
        }
    }

    /**
     * Mutates an already built Notification in place; showNotificationWithOptions calls it after
     * createNotification and before notify. Each of sound, vibration and lights is only touched
     * when its preference is enabled, and each falls back to the system default when no custom
     * value is configured.
     */
    private static final void applySoundVibrationLights(Context context, Notification notification) {

        if (MceSdk.getNotificationsClient().getNotificationsPreference().isSoundEnabled(context)) {
            Integer soundId = MceSdk.getNotificationsClient().getNotificationsPreference().getSound(context);
            if (soundId == null) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            } else {
                notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId);
            }
        }

        if (MceSdk.getNotificationsClient().getNotificationsPreference().isVibrateEnabled(context)) {
            long[] pattern = MceSdk.getNotificationsClient().getNotificationsPreference().getVibrationPattern(context);
            if (pattern == null || pattern.length == 0) {
                // no custom vibration pattern, so use default
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            } else {
                notification.vibrate = pattern;
            }
        }

        if (MceSdk.getNotificationsClient().getNotificationsPreference().isLightsEnabled(context)) {
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;

            int[] lights = MceSdk.getNotificationsClient().getNotificationsPreference().getLights(context);
            // The array is read as {ARGB colour, on milliseconds, off milliseconds}; entries past
            // index 2 are ignored, and fewer than three entries fall back to the default lights.
            if (lights == null || lights.length < 3) {
                // use default if we don't have a valid led pattern
                notification.defaults |= Notification.DEFAULT_LIGHTS;
            } else {
                notification.ledARGB = lights[0];
                notification.ledOnMS = lights[1];
                notification.ledOffMS = lights[2];
            }
        }
    }

    /**
     * Icon 0 here means the action has no icon; used for actions on API 16 to 23.
     */
    @TargetApi(16)
    private static final Notification.Builder addCompatAction(Notification.Builder builder, String name,
            PendingIntent intent) {
        return builder.addAction(0, name, intent);
    }

    /**
     * The typed reply is returned under the RemoteInput key "mce.input.value", and the action name
     * doubles as the input hint. The extra supportsInlineReply check keeps the input off even if a
     * caller passes supportsText on an older API level.
     */
    @TargetApi(23)
    private static final Notification.Builder addActionWithInput(Notification.Builder builder, String name,
            PendingIntent intent, boolean supportsText) {
        Notification.Action.Builder actionBuilder = new Notification.Action.Builder(null, name, intent);
        if (supportsText && supportsInlineReply()) {
            RemoteInput remoteInput = new RemoteInput.Builder("mce.input.value").setLabel(name).build();
            actionBuilder.addRemoteInput(remoteInput);
        }
        return builder.addAction(actionBuilder.build());
    }

    /**
     * Since API 26 a notification shows only in a channel: the SDK's one, named like the app.
     */
    @TargetApi(26)
    private static String notificationChannel(Context context) {
        // Called for every notification and group summary on API 26+. Creating a channel whose id
        // already exists does not reset its importance; it only refreshes the name shown to the
        // user.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("mce",
                context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        return "mce";
    }

    /**
     * Strictly greater than M, so true from API 24 on. It also gates group-summary handling in
     * showNotificationWithOptions.
     */
    static boolean supportsInlineReply() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.M);
    }

    /**
     * Synchronous HTTP fetch on the caller's thread. The nested finally blocks close the stream
     * before disconnecting the connection. A malformed URL or any I/O error is an IOException, so
     * the method returns null instead of throwing, and BitmapFactory also returns null for data it
     * cannot decode.
     */
    private static final Bitmap downloadBitmap(String imageUrl) {
        try {
            URL url;
            Bitmap bitmap;
            url = new URL(imageUrl);

            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            try {
                con.setDoInput(true);
                con.connect();
                InputStream input = con.getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
            } finally {
                con.disconnect();
            }
            return bitmap;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Compat-builder path taken by createNotification below API 16. It sets no channel, no large
     * icon and none of the sensitive, priority or group settings. A custom expandable is passed to
     * updateTypeAndValue before styling, because custom RemoteViews layouts are only used on the
     * API 16+ path.
     */
    public static Notification createLegacyNotification(Context context, Bundle payload, NotificationDetails details,
            int icon, int flags, Class<?> actionClass, UUID sourceId) {
        Logger.logDebug("NotificationsUtility", "calling old API create notification");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(details.getSubject())
                .setContentText(details.getMessage());
        if (details.getAction() != null) {
            Logger.logDebug("NotificationsUtility", "Adding notification");
            builder = builder.setContentIntent(createActionIntent(context, payload, details.getAction(), details.getMceNotificationPayload(),
                        flags, actionClass, sourceId));
        }
        if (details.getExpandable() != null) {
            if (ExpandableType.custom.equals(details.getExpandable().getType())) {
                Logger.logWarn("NotificationsUtility", "Custom notifications can only be used from API level 16 or above.");
                ((ExpandableImpl) details.getExpandable()).updateTypeAndValue();
            }
            Logger.logDebug("NotificationsUtility", "Adding expandable");
            applyExpandableCompat(builder, details.getExpandable(), details.getMceNotificationPayload(), context,
                payload, flags, actionClass, sourceId);
        }
        Notification notification = builder.build();
        return notification;
    }

    /**
     * Build order matters. The channel is set first, on API 26+. The large icon defaults to the
     * small icon resource and is replaced by the downloaded iconUrl image when one is given. Then
     * come the content intent and the expandable. Detail flags are applied last, on API 21+. A
     * custom expandable returns early, so applyDetailsToBuilder is skipped for it. A custom layout
     * that fails to build makes this return null, and showNotificationWithOptions then posts
     * nothing.
     */
    @TargetApi(16)
    private static final Notification createNotificationApi16(Context context, Bundle payload, NotificationDetails details,
            int icon, int flags, Class<?> actionClass, UUID sourceId) {
        Logger.logDebug("NotificationsUtility", "calling new API create notification");
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(details.getSubject())
                .setContentText(details.getMessage());
        // From API 26 a notification built without a channel id is not displayed, so the channel
        // must be attached before build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(notificationChannel(context));
        }
        // The Icon overload of setLargeIcon exists only from API 23; older versions need a decoded
        // Bitmap of the same resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder = builder.setLargeIcon(Icon.createWithResource(context, icon));
        } else {
            builder = builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));
        }

        if (details.getIconUrl() != null && !details.getIconUrl().isEmpty()) {
            builder = builder.setLargeIcon(downloadBitmap(details.getIconUrl()));
        }

        if (details.getAction() != null) {
            Logger.logDebug("NotificationsUtility", "Adding notification action");
            builder = builder.setContentIntent(createActionIntent(context, payload, details.getAction(),
                details.getMceNotificationPayload(), flags, actionClass, sourceId));
        } else {
            Logger.logDebug("NotificationsUtility", "No notification action");
        }
        if (details.getExpandable() != null) {
            if (ExpandableType.custom.equals(details.getExpandable().getType())) {
                RemoteViews custom = buildCustomLayout(context, details, payload, flags, actionClass, sourceId);
                if (custom != null) {
                    Logger.logDebug("NotificationsUtility",
                            "Adding custom expandable with layout: " + details.getExpandable().getValue());
                    // The custom layout is attached as bigContentView after build, replacing the
                    // expanded view of the finished notification.
                    Notification notification = builder.build();
                    notification.bigContentView = custom;
                    return notification;
                } else {
                    Logger.logDebug("NotificationsUtility", "Custom expandable failed.");
                    return null;
                }

            } else {
                Logger.logDebug("NotificationsUtility", "Adding expandable");
                applyExpandable(builder, details.getExpandable(), details.getMceNotificationPayload(), context,
                        payload, flags, actionClass, sourceId);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyDetailsToBuilder(builder, details);
        }
        Notification notification = builder.build();
        return notification;
    }

    /**
     * Single entry point for building: API 16+ gets the platform builder with styles, actions,
     * channels and custom layouts, and anything older gets the compat builder.
     */
    public static Notification createNotification(Context context, Bundle payload, NotificationDetails details,
            int icon, int flags, Class<?> actionClass, UUID sourceId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return createNotificationApi16(context, payload, details, icon, flags, actionClass, sourceId);
        } else {
            return createLegacyNotification(context, payload, details, icon, flags, actionClass, sourceId);
        }
    }

    /**
     * The expandable value is the layout name that registerCustomLayout stored through
     * MapperFunction. Text and image are only filled when the payload supplies them and the layout
     * registered a non-zero view id for them. A missing name, an unknown layout or any Throwable
     * while building yields null, which turns into "no notification" upstream.
     */
    private static final RemoteViews buildCustomLayout(Context context, NotificationDetails details, Bundle payload,
            int flags, Class<?> actionClass, UUID sourceId) {
        try {
            String name = details.getExpandable().getValue();
            if (name != null) {
                LayoutConfig config = MapperFunction.findLayout(context, name);
                if (config != null) {
                    // The RemoteViews inflates the registered layout id from the app's own
                    // package.
                    RemoteViews customLayout = new RemoteViews(context.getPackageName(), config.getLayoutId());
                    if (details.getExpandable().getCustomBigText() != null && config.getTextId() != 0) {
                        customLayout.setTextViewText(config.getTextId(), details.getExpandable().getCustomBigText());
                    }
                    if (details.getExpandable().getCustomImageUrl() != null && config.getImageId() != 0) {
                        customLayout.setImageViewBitmap(config.getImageId(),
                                downloadBitmap(details.getExpandable().getCustomImageUrl()));
                    }
                    if (details.getExpandable().getActions() != null && config.getActions() != null) {
                        Logger.logDebug("NotificationsUtility", "Adding " + details.getExpandable().getActions().length + " actions");
                        // Payload actions and registered action views are paired by index, and
                        // only as many as both sides have are bound. For example, 3 payload
                        // actions against 2 registered views bind the first 2 and drop the third.
                        int actions = Math.min(details.getExpandable().getActions().length, config.getActions().length);
                        for (int i = 0; i < actions; i++) {
                            PendingIntent intent = createActionIntent(context, payload, details.getExpandable().getActions()[i],
                                details.getMceNotificationPayload(), flags, actionClass, sourceId);
                            Logger.logDebug("NotificationsUtility", "Adding action #" + i + ".  type: "
                                    + details.getExpandable().getActions()[i].getType());
                            String type = details.getExpandable().getActions()[i].getType();
                            // When the view accepts text, its label becomes the action's type
                            // string, not its name, and blank types leave the layout's own text.
                            if (config.getActions()[i].isSupportText() && type != null && type.trim().length() > 0) {
                                Logger.logDebug("NotificationsUtility", "Setting name of action #" + i + ".  to: " + type);
                                customLayout.setTextViewText(config.getActions()[i].getViewId(), type); }
                            customLayout.setOnClickPendingIntent(config.getActions()[i].getViewId(), intent);
                            Logger.logDebug("NotificationsUtility", "Done with action #" + i + ".");
                        }
                    }
                    return customLayout;
                } else {
                    Logger.logError("NotificationsUtility", "Could not find custom layout " + name);
                }
            } else {
                Logger.logError("NotificationsUtility", "No layout name received for custom layout.");
            }
        } catch (Throwable e) {
            Logger.logDebug("NotificationsUtility", "Failed to create custom layout.", e);
        }
        return null;
    }

    /**
     * Every action, whether the main content action or an expandable button, is routed as an
     * explicit broadcast to NotifActionReceiver. The extra "mce.notif.id" holds the same sourceId
     * hash that showNotificationWithOptions passes to nm.notify, so the receiver can refer to the
     * posted notification.
     */
    private static final PendingIntent createActionIntent(Context context, Bundle payload, Action action,
            MceNotificationPayload notificationPayload, int flags, Class<?> actionClass, UUID sourceId) {
        // The push extras are copied first, so later puts for one action do not leak into the
        // shared bundle or into other actions.
        Bundle extras = buildActionExtras(payload, action, notificationPayload);
        Intent actionIntent = new Intent(context, NotifActionReceiver.class);
        actionIntent.putExtras(extras);
        actionIntent.putExtra("com.ibm.mce.sdk.NOTIF_ACTION_FLAGS", flags);
        actionIntent.putExtra("com.ibm.mce.sdk.NOTIF_ACTION_CLASS", actionClass);
        actionIntent.putExtra("mce.notif.id", sourceId.hashCode());
        // PendingIntents that differ only in extras would be the same PendingIntent. A random
        // request code keeps every action's intent distinct, so one button's extras do not
        // overwrite another's.
        return PendingIntent.getBroadcast(context, UUID.randomUUID().hashCode(), actionIntent, 0);
    }

    /**
     * Builds a new Bundle from the original push extras, so it keeps "alert", "mce" and the source
     * id. It then adds the action type and name, a nested "MCE.payload" bundle with every payload
     * key as a string, and attribution and mailingId when present. notificationPayload is
     * dereferenced without a null check; parsePayload always returns a non-null object for it.
     */
    private static final Bundle buildActionExtras(Bundle original, Action action, MceNotificationPayload notificationPayload) {
        Bundle extras = new Bundle(original);
        extras.putString("MCE.notif.type", action.getType());
        extras.putString("MCE.notif.name", action.getName());
        Bundle payload = new Bundle();
        for (String key : action.getPayloadKeys()) {
            payload.putString(key, action.getPayloadValue(key));
        }
        extras.putBundle("MCE.payload", payload);
        if (notificationPayload.getAttribution() != null) {
            extras.putString("MCE.attribution", notificationPayload.getAttribution());
        }
        if (notificationPayload.getMailingId() != null) {
            Logger.logVerbose("NotificationsUtility",
                    "Setting mailingId in action extra to " + notificationPayload.getMailingId());
            extras.putString("MCE.mailingId", notificationPayload.getMailingId());
        } else {
            Logger.logVerbose("NotificationsUtility", "No setting for mailingId in action extra");
        }
        return extras;
    }

    /**
     * A null details string yields details with no subject, message, action or expandable, which
     * showNotificationWithOptions treats as nothing to show. Malformed JSON in either string
     * propagates as JSONException.
     */
    public static NotificationDetails parseNotificationDetails(Context context, String details, String mcePayload)
            throws JSONException {
        Logger.logDebug("NotificationsUtility", "Notification details: " + details);
        MceNotificationPayload payload = parsePayload(context, mcePayload);

        NotificationDetailsImpl notificationDetails;
        if (details == null) {
            notificationDetails = new NotificationDetailsImpl(null, null, null, null, null, false, false, payload);
        } else {
            JSONObject o = new JSONObject(details);
            Expandable expandable = null;
            if (o.has("expandable")) {
                expandable = parseExpandable(o.getJSONObject("expandable"));
            }
            Action action = null;
            // "notification-action" takes precedence when both it and "action" are present.
            if (o.has("notification-action")) {
                action = parseAction(o.getJSONObject("notification-action"), true);
            } else if (o.has("action")) {
                action = parseAction(o.getJSONObject("action"), true);
            }
            // optString returns "" for a missing key, so absent subject or message arrive as empty
            // strings; the display check trims and tests length for that reason.
            String subject = o.optString("subject");
            String message = o.optString("message");
            String icon = o.optString("icon");
            boolean sensitive = o.optBoolean("sensitive", false);
            boolean highPriority = o.optBoolean("highPriority", false);
            notificationDetails = new NotificationDetailsImpl(action, subject, message, icon, expandable, sensitive,
                highPriority, payload);
        }
        return notificationDetails;
    }

    /**
     * Always returns a payload object, which is empty when the "mce" string is null. Blank
     * attribution or mailingId values are not stored.
     */
    private static final MceNotificationPayload parsePayload(Context context, String payload) throws JSONException {
        NotificationPayloadImpl notificationPayload = new NotificationPayloadImpl();
        Logger.logDebug("NotificationsUtility", "MCE payload: " + payload);
        if (payload != null) {
            JSONObject o = new JSONObject(payload);

            String attribution = o.optString("attribution");
            if (attribution != null && attribution.trim().length() > 0) {
                notificationPayload.setAttribution(attribution);
            }

            String mailingId = o.optString("mailingId");
            Logger.logVerbose("NotificationsUtility",
                    "Searching for mailingId in message payload: " + payload + " and found " + mailingId);
            if (mailingId != null && mailingId.trim().length() > 0) {
                Logger.logVerbose("NotificationsUtility", "Setting payload mailingId to: " + mailingId);
                notificationPayload.setMailingId(mailingId);
            }

            // An explicit "group" wins. Otherwise a non-blank attribution becomes the group only
            // when MapperFunction.shouldUseAttributionAsGroup allows it; e.g.
            // {"attribution":"spring"} with that setting on groups under "spring".
            String group = o.optString("group");
            if (group != null && !group.isEmpty()) {
                notificationPayload.setGroup(group);
            } else if (attribution != null && attribution.trim().length() > 0
                    && MapperFunction.shouldUseAttributionAsGroup(context)) {
                notificationPayload.setGroup(attribution);
            }

        }
        return notificationPayload;
    }

    /**
     * The "type" string must match an ExpandableType constant exactly (image, text or custom); a
     * mismatch from valueOf is rethrown as JSONException, while a missing "type" fails in
     * getString with JSONException directly. "expandable-actions" takes precedence over "actions".
     */
    private static final Expandable parseExpandable(JSONObject o) throws JSONException {
        try {
            ExpandableType type = ExpandableType.valueOf(o.getString("type"));
            String value = o.optString("value");
            Action actions[] = null;
            if (o.has("expandable-actions")) {
                actions = parseActions(o, "expandable-actions");
            } else if (o.has("actions")) {
                actions = parseActions(o, "actions");
            }
            ExpandableImpl expandable = new ExpandableImpl(type, value, actions);
            // Only custom expandables read "text" and "image", and a null default lets
            // buildCustomLayout tell an absent value from an empty one.
            if (type == ExpandableType.custom) {
                String text = o.optString("text", null);
                String image = o.optString("image", null);
                expandable.setCustomContent(text, image);
            }
            return expandable;
        } catch (IllegalArgumentException e) {
            throw new JSONException("Illegal expandable type: " + o.getString("type"));
        }
    }

    /**
     * At most three actions are parsed; e.g. an array of five entries gives the first three and
     * ignores the rest. A missing key or a non-object element throws JSONException.
     */
    private static final Action[] parseActions(JSONObject details, String key) throws JSONException {
        JSONArray a = details.getJSONArray(key);
        int count = Math.min(a.length(), 3);
        Action[] actions = new Action[count];
        for (int i = 0; i < actions.length; i++) {
            actions[i] = parseAction(a.getJSONObject(i), false);
        }
        return actions;
    }

    /**
     * "type" is required, and getString throws JSONException when it is missing. Every key other
     * than type and name is copied into the payload map as its string form, so
     * {"type":"t","name":"n","value":5} gives the payload {"value":"5"}, and nested objects or
     * arrays become their JSON text.
     */
    private static final Action parseAction(JSONObject o, boolean allowEmptyName) throws JSONException {
        String type = o.getString("type");
        if (type == null) {
            throw new JSONException("Missing notification type in action");
        }
        String name = o.optString("name");
        if (!allowEmptyName && name == null) {
            throw new JSONException("Missing notification name in action");
        }
        Iterator<String> it = o.keys();
        Map<String, String> payload = new HashMap<String, String>();
        while (it.hasNext()) {
            String key = it.next();
            if (!("type".equals(key)) && !("name".equals(key))) {
                payload.put(key, o.get(key).toString());
            }
        }
        Action action = new ActionImpl(type, name, payload);
        return action;
    }

    /**
     * Reads the push strings stored under "alert" (display details) and "mce" (attribution,
     * mailing id and group); payload must be non-null.
     */
    public static NotificationDetails parseDetailsFromBundle(Context context, Bundle payload)
            throws JSONException {
        NotificationDetails details = parseNotificationDetails(context, payload.getString("alert"),
                payload.getString("mce"));
        return details;
    }

    /**
     * Shows with no flags and no action class, delegating everything to
     * showNotificationWithOptions.
     */
    public static void showNotification(Context context, Bundle extras) throws JSONException {
        showNotificationWithOptions(context, extras, 0, null);
    }

    /**
     * Sequence: parse the bundle, ask the main action's registered implementation whether to
     * display, and require visible content. Then create the notification, apply sound, vibration
     * and lights plus auto-cancel, post it, and post a group summary if its group had nothing
     * active. flags and actionClass are only carried inside each action intent for the receiver.
     */
    public static void showNotificationWithOptions(Context context, Bundle extras, int flags, Class<?> actionClass)
            throws JSONException {
        NotificationDetails details = parseDetailsFromBundle(context, extras);

        if (details != null) {
            if (details.getAction() != null) {

                Logger.logDebug("NotificationsUtility", "Found action in notification: " + details.getAction().getType());
                MceNotificationAction actionImpl = MceNotificationActionRegistry.getNotificationAction(
                    details.getAction().getType());
                Logger.logDebug("NotificationsUtility", "Found action impl : " + actionImpl);
                // the action may suppress displaying the notification
                if (!actionImpl.shouldDisplayNotification(context, details, extras))
                    return;
            } else {
                Logger.logDebug("NotificationsUtility", "No action in notification");
            }
            NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

            // Something must be visible: a non-blank subject or message, or any expandable, even
            // when both text fields are blank.
            if ((details.getSubject() != null && details.getSubject().trim().length() > 0) ||
                    (details.getMessage() != null && details.getMessage().trim().length() > 0) ||
                    details.getExpandable() != null) {
                Logger.logDebug("NotificationsUtility", "Showing notification...");
                // The source id hash is written into extras before createNotification so that
                // every action intent, whose extras are copied from this bundle, carries it too;
                // the same hash becomes the notification id.
                UUID sourceId = UUID.randomUUID();
                extras.putString("com.ibm.mce.sdk.NOTIF_SOURCE_ID",
                    String.valueOf(sourceId.hashCode()));
                Notification notification = NotificationHelper.createNotification(
                        context,
                        extras,
                        details,
                        MceSdk.getNotificationsClient().getNotificationsPreference()
                                .getIcon(context),
                        flags, actionClass, sourceId);
                // Null only comes from a custom layout that could not be built on the API 16+
                // path.
                if (notification == null) {
                    Logger.logDebug("NotificationsUtility", "No notification created");
                    return;
                }
                NotificationHelper.applySoundVibrationLights(context, notification);
                // Auto-cancel removes the notification once the user taps it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                // The operands are ordered so that getGroup and getActiveNotifications only run on
                // API 24+. The check also has to run before notify, because once this notification
                // is posted its own group would never look empty.
                boolean groupEmpty = supportsInlineReply()
                        && notification.getGroup() != null
                        && !notification.getGroup().isEmpty()
                        && isGroupEmpty(nm, notification.getGroup());
                nm.notify(sourceId.hashCode(), notification);
                // The summary is itself in the group, so later notifications find it active and no
                // second summary is posted while it remains.
                if (groupEmpty) {
                    postGroupSummary(context, nm, notification.getGroup());
                }
            } else {
                Logger.logDebug("NotificationsUtility", "Nothing to show in notification");
            }
        }
    }



    /**
     * getActiveNotifications lists only this app's posted notifications, so a group counts as
     * empty when none of them, summaries included, carries the key.
     */
    private static boolean isGroupEmpty(NotificationManager notificationManager, String groupKey) {
        StatusBarNotification[] activeNotifications = notificationManager
                .getActiveNotifications();
        if (activeNotifications != null) {
            for (StatusBarNotification statusBarNotification : activeNotifications) {
                if (groupKey.equals(statusBarNotification.getNotification().getGroup())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Posts a bare summary that has only the small icon, group key and summary flag. It gets a
     * random id that is not kept anywhere, so this method never updates or replaces an existing
     * summary.
     */
    private static void postGroupSummary(Context context, NotificationManager nm, String groupKey) {
        Notification.Builder groupBuilder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            groupBuilder.setChannelId(notificationChannel(context));
        }
        Notification groupNotification = groupBuilder
                .setSmallIcon(MceSdk.getNotificationsClient().getNotificationsPreference().getIcon(
                        context)).setGroup(groupKey).setGroupSummary(true).build();

        nm.notify(UUID.randomUUID().hashCode(), groupNotification);

    }

    /**
     * Resource ids describing one registered custom layout. A text or image id of 0 means the
     * layout has no such view, and buildCustomLayout then skips that content. Instances are
     * persisted as JSON through toJson and fromJson.
     */
    public static class LayoutConfig {
        private int layoutId;
        private int textId;
        private int imageId;
        private ActionConfig[] actions;

        /**
         * Varargs accept a null array, which registerCustomLayout passes when no action views are
         * registered.
         */
        LayoutConfig(int layoutId, int textId, int imageId, ActionConfig... actions) {
            this.layoutId = layoutId;
            this.textId = textId;
            this.imageId = imageId;
            this.actions = actions;
        }

        public int getLayoutId() {
            return this.layoutId;
        }

        public int getTextId() {
            return this.textId;
        }

        public int getImageId() {
            return this.imageId;
        }

        public ActionConfig[] getActions() {
            return this.actions;
        }

        /**
         * Writes keys "layout", "text", "image" and, only when non-empty, "actions". An empty
         * action array therefore reads back through fromJson as null, and buildCustomLayout treats
         * both cases as no action views.
         */
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("layout", this.layoutId);
            json.put("text", this.textId);
            json.put("image", this.imageId);
            if (this.actions != null && this.actions.length > 0) {
                JSONArray actions = new JSONArray();
                for (int i = 0; i < this.actions.length; i++) {
                    actions.put(i, this.actions[i].toJson());
                }
                json.put("actions", actions);
            }
            return json;
        }

        /**
         * "layout", "text" and "image" are required, and getInt throws JSONException when one is
         * missing; "actions" is optional.
         */
        public static LayoutConfig fromJson(JSONObject json) throws JSONException {
            int layout = json.getInt("layout");
            int text = json.getInt("text");
            int image = json.getInt("image");
            ActionConfig actions[] = null;
            if (json.has("actions")) {
                JSONArray jsonActions = json.getJSONArray("actions");
                actions = new ActionConfig[jsonActions.length()];
                for (int i = 0; i < actions.length; i++) {
                    actions[i] = ActionConfig.fromJson(jsonActions.getJSONObject(i));
                }
            }
            return new LayoutConfig(layout, text, image, actions);
        }
    }

    /**
     * One clickable view in a custom layout. supportText decides whether buildCustomLayout
     * overwrites that view's text with the bound action's type.
     */
    public static class ActionConfig {
        private int viewId;
        private boolean supportText;

        ActionConfig(int viewId, boolean supportText) {
            this.viewId = viewId;
            this.supportText = supportText;
        }

        public int getViewId() {
            return this.viewId;
        }

        public boolean isSupportText() {
            return this.supportText;
        }

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("view", this.viewId);
            json.put("supportText", this.supportText);
            return json;
        }

        /**
         * Both "view" and "supportText" are required, so a stored entry missing either fails the
         * whole LayoutConfig.fromJson.
         */
        static ActionConfig fromJson(JSONObject json) throws JSONException {
            int viewId = json.getInt("view");
            boolean supportText = json.getBoolean("supportText");
            return new ActionConfig(viewId, supportText);
        }
    }


    /**
     * actionIds and supportsText are parallel arrays: supportsText must be at least as long as
     * actionIds or the loop throws ArrayIndexOutOfBoundsException. A null or empty actionIds
     * registers no action views. layoutName is the value a custom expandable must carry for
     * buildCustomLayout to find this layout.
     */
    public static final void registerCustomLayout(Context context, String layoutName, int layoutId, int textId, int imageId,
                                      int actionIds[], boolean supportsText[]) {
        ActionConfig actions[] = null;
        if (actionIds != null && actionIds.length > 0) {
            actions = new ActionConfig[actionIds.length];
            for (int i = 0; i < actions.length; i++) {
                actions[i] = new ActionConfig(actionIds[i], supportsText[i]);
            }
        }
        MapperFunction.registerLayout(context, layoutName, new LayoutConfig(layoutId, textId, imageId, actions));
    }

}
