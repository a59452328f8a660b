package com.ibm.mce.sdk.api.notification;

/**
 * The SDK part ("mce") of a push message.
 */
public interface MceNotificationPayload {

    String getAttribution();

    String getMailingId();

    String getGroup();
}
