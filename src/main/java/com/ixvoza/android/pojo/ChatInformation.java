/*
 * Carries six chat-related customer strings across components as a Parcel; the only constructor
 * reads from a Parcel, and CREATOR is how Android rebuilds instances.
 */
package com.ixvoza.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatInformation implements Parcelable {
    public String chatSkill;
    public String customerType;
    public String firstName;
    public String lastName;
    public String accountSubType;
    public String chatSurveyUrl;

    /**
     * Read order must match the write order in writeToParcel, since Parcel strings carry no field
     * names; a new field has to go in at the same position in both.
     */
    protected ChatInformation(Parcel in) {
        chatSkill = in.readString();
        customerType = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        accountSubType = in.readString();
        chatSurveyUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chatSkill);
        dest.writeString(customerType);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(accountSubType);
        dest.writeString(chatSurveyUrl);
    }

    public static final Creator<ChatInformation> CREATOR = new Creator<ChatInformation>() {
        @Override
        public ChatInformation createFromParcel(Parcel in) {
            return new ChatInformation(in);
        }

        @Override
        public ChatInformation[] newArray(int size) {
            return new ChatInformation[size];
        }
    };
}
