package com.ibm.mce.sdk.api.notification;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.Map;

/**
 * Handles the actions of one type, as registered in MceNotificationActionRegistry (plugin
 * manifests under assets/mce/plugins name the class and the type).
 */
public interface MceNotificationAction {

    void init(Context context, JSONObject initOptions);

    void update(Context context, JSONObject updateOptions);

    boolean shouldDisplayNotification(Context context, NotificationDetails notificationDetails, Bundle sourceBundle);

    void handleAction(Context context, String type, String name, String attribution, String mailingId,
            Map<String, String> payload, boolean fromNotification);
}
