package com.ibm.mce.sdk.api.notification;

import android.content.Context;

import java.util.Map;

/**
 * An action that takes text from the user: inline reply where the platform has it, a custom input
 * otherwise.
 */
public interface MceInputNotificationAction extends MceNotificationAction {

    void handleAction(Context context, String input, String type, String name, String attribution, String mailingId,
            Map<String, String> payload, boolean fromNotification);

    MceCustomNotificationInput getCustomInput();
}
