package com.ibm.mce.sdk.api.notification;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The notification action handlers by action type. A later registration of a type replaces the
 * earlier one.
 */
public class MceNotificationActionRegistry {

    private static final Map<String, MceNotificationAction> ACTIONS = new ConcurrentHashMap<String, MceNotificationAction>();

    public static void registerNotificationAction(String type, MceNotificationAction action) {
        ACTIONS.put(type, action);
    }

    /**
     * Null when no handler is registered for the type.
     */
    public static MceNotificationAction getNotificationAction(String type) {
        return type == null ? null : ACTIONS.get(type);
    }
}
