package com.ibm.mce.sdk.api.notification;

/**
 * A push message as parsed from its "alert" and "mce" parts.
 */
public interface NotificationDetails {

    Action getAction();

    String getSubject();

    String getMessage();

    String getIconUrl();

    Expandable getExpandable();

    boolean isSensitive();

    boolean isHighPriority();

    MceNotificationPayload getMceNotificationPayload();
}
