/*
 * Immutable holder for one parsed push message: the package-private constructor sets every field
 * once, and each getter returns the stored value unchanged, so code outside this package can read
 * one but not build one.
 */
package com.ibm.mce.sdk.notification;

import com.ibm.mce.sdk.api.notification.Action;
import com.ibm.mce.sdk.api.notification.Expandable;
import com.ibm.mce.sdk.api.notification.MceNotificationPayload;
import com.ibm.mce.sdk.api.notification.NotificationDetails;

/**
 * A parsed push message, as NotificationHelper builds it.
 */
public class NotificationDetailsImpl implements NotificationDetails {
    private final Action action;
    private final String subject;
    private final String message;
    private final String iconUrl;
    private final Expandable expandable;
    /**
     * Both flags are fixed at construction, and nothing here derives them from the payload.
     */
    private final boolean sensitive;
    private final boolean highPriority;
    private final MceNotificationPayload payload;

    /**
     * Subject and message are both strings and sit next to each other, so swapping them at a call
     * site still compiles. No argument is checked for null, and a null passed in comes back from
     * its getter.
     */
    NotificationDetailsImpl(Action action, String subject, String message, String iconUrl, Expandable expandable,
            boolean sensitive, boolean highPriority, MceNotificationPayload payload) {
        this.action = action;
        this.subject = subject;
        this.message = message;
        this.iconUrl = iconUrl;
        this.expandable = expandable;
        this.sensitive = sensitive;
        this.highPriority = highPriority;
        this.payload = payload;
    }

    @Override
    public Action getAction() {
        return action;
    }

    @Override
    public String getSubject() {
        return subject;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public Expandable getExpandable() {
        return expandable;
    }

    @Override
    public boolean isSensitive() {
        return sensitive;
    }

    @Override
    public boolean isHighPriority() {
        return highPriority;
    }

    @Override
    public MceNotificationPayload getMceNotificationPayload() {
        return payload;
    }
}
