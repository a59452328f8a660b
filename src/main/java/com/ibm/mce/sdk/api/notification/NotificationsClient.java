/*
 * Gives the NotificationsPreference that controls how notifications are shown.
 */
package com.ibm.mce.sdk.api.notification;

public interface NotificationsClient {

    NotificationsPreference getNotificationsPreference();
}
