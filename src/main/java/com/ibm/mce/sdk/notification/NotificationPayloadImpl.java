/*
 * Holds a notification's attribution, mailing id and group. The constructor and setters are
 * package-private, so only code in this package can create and fill it. Fields that were never set
 * read as null.
 */
package com.ibm.mce.sdk.notification;

import com.ibm.mce.sdk.api.notification.MceNotificationPayload;

/**
 * Default implementation of {@link MceNotificationPayload}.
 */
public class NotificationPayloadImpl implements MceNotificationPayload {
    private String attribution;
    private String mailingId;
    private String group;

    NotificationPayloadImpl() {

    }

    void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    void setMailingId(String mailingId) {
        this.mailingId = mailingId;
    }

    void setGroup(String group) {
        this.group = group;
    }

    @Override
    public String getAttribution() {
        return attribution;
    }

    @Override
    public String getGroup() {
        return group;
    }

    @Override
    public String getMailingId() {
        return mailingId;
    }
}
