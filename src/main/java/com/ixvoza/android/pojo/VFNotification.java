/*
 * Describes a notification with text, an icon, a type, tracking for viewing and dismissal, a
 * destination and an animation flag.
 */
package com.ixvoza.android.pojo;

public class VFNotification {

    public enum VFNotificationType {
        survey;
    }

    public String id;
    public String text;
    public String topIcon;
    public VFNotificationType type;
    public Tracking trackingView;
    public Tracking trackingDismissed;
    public VFDestination destination;
    public boolean shouldAnimate = false;
    public String trackingDismissedEndpoint;

    /**
     * False when type is null, since only the survey constant matches.
     */
    public boolean isSurvey() {
        return (type != null && type == VFNotificationType.survey);
    }

}
