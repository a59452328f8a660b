/*
 * Models a billing customer that serves as a picker entry and can be passed between components as
 * a Parcel. Identity for equals and hashCode is the id alone. Label, photo path and color back the
 * PickerItem getters, and setAvatarColor picks the color from a fixed five-entry palette. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.ixvoza.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvoza.android.ui.login.billingcustomerpicker.PickerItem;

import java.util.List;

public class BillingCustomer implements Parcelable, PickerItem {

    private static final String[] COLORS = {
            "#FF2E8BA8", "#FF708A00", "#FF612154", "#FFBA1900", "#FFEB9A00"
    };

    private String billingCustomerId;
    private String label;
    public String dashboardNotificationsEndpoint;
    private String photoFilePath;
    private String avatarColor;
    public List<Subscriber> subscribers;
    public Tracking defaultTracking;
    public Support support;
    public VFDestination onboardingChatbotDestination;
    public boolean areLabelsSet;
    public List<String> dismissedNotificationIds;
    public VFDestination dashboardDestination;
    public String segment;
    public String chatSessionVisitorId;

    /**
     * Each read must mirror writeToParcel field for field. defaultTracking,
     * onboardingChatbotDestination and dashboardDestination are not in the stream, so they are
     * null on an unparcelled copy.
     */
    protected BillingCustomer(Parcel in) {
        setId(in.readString());
        setLabel(in.readString());
        dashboardNotificationsEndpoint = in.readString();
        setPhotoFilePath(in.readString());
        setColor(in.readString());
        subscribers = in.createTypedArrayList(Subscriber.CREATOR);
        support = in.readParcelable(Support.class.getClassLoader());
        // The boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        areLabelsSet = in.readByte() != 0;
        dismissedNotificationIds = in.createStringArrayList();
        segment = in.readString();
        chatSessionVisitorId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getLabel());
        dest.writeString(dashboardNotificationsEndpoint);
        dest.writeString(getPhotoFilePath());
        dest.writeString(getColor());
        dest.writeTypedList(subscribers);
        dest.writeParcelable(support, flags);
        dest.writeByte((byte) (areLabelsSet ? 1 : 0));
        dest.writeStringList(dismissedNotificationIds);
        dest.writeString(segment);
        dest.writeString(chatSessionVisitorId);
    }

    public static final Creator<BillingCustomer> CREATOR = new Creator<BillingCustomer>() {
        @Override
        public BillingCustomer createFromParcel(Parcel in) {
            return new BillingCustomer(in);
        }

        @Override
        public BillingCustomer[] newArray(int size) {
            return new BillingCustomer[size];
        }
    };

    public void setAvatarColor(int avatarColor) {
        // The number wraps around the palette: 7 % 5 gives index 2, the third color. Java's %
        // keeps the sign of the left operand, so only non-negative inputs land in 0..4.
        int colorIndex = avatarColor % COLORS.length;
        setColor(COLORS[colorIndex]);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BillingCustomer that = (BillingCustomer) o;

        // Two customers are equal when their ids match, whatever their labels, colors or
        // subscribers. Both this method and hashCode call methods on getId(), so the id must be
        // set first.
        return getId().equals(that.getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    public String getId() {
        return billingCustomerId;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getColor() {
        return avatarColor;
    }

    @Override
    public String getPhotoFilePath() {
        return photoFilePath;
    }

    @Override
    public int getIconResource() {
        // Returns 0, meaning no drawable resource, unlike AddProductBC, which returns its stored
        // resource id.
        return 0;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.BILLING_CUSTOMER;
    }

    public void setId(String id) {
        billingCustomerId = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPhotoFilePath(String photoFilePath) {
        this.photoFilePath = photoFilePath;
    }

    public void setColor(String color) {
        this.avatarColor = color;
    }
}
