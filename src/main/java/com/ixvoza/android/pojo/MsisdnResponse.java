/*
 * Carries the result of a phone-number request, meaning a success flag, an error message and
 * donation links and text, as a Parcelable whose only constructor rebuilds it from a Parcel.
 */
package com.ixvoza.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class MsisdnResponse implements Parcelable{

    public String phoneNumber;
    public boolean success;
    public String errorMessage;
    public String msisdn;
    public String donationUrl;
    public String donationSubmitUrl;
    public String text;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is a byte for success, then six strings. The parcel constructor must read
        // them in exactly this sequence.
        dest.writeByte(success ? (byte)1 : 0);
        dest.writeString(this.errorMessage);
        dest.writeString(this.msisdn);
        dest.writeString(this.donationUrl);
        dest.writeString(this.donationSubmitUrl);
        dest.writeString(this.text);
        dest.writeString(this.phoneNumber);
    }

    protected MsisdnResponse(Parcel in) {
        // Any nonzero byte reads back as true, which matches the 1 or 0 that writeToParcel stores.
        this.success = in.readByte()!=0;
        this.errorMessage = in.readString();
        this.msisdn = in.readString();
        this.donationUrl = in.readString();
        this.donationSubmitUrl = in.readString();
        this.text = in.readString();
        this.phoneNumber = in.readString();
    }

    /**
     * Rebuilds instances and arrays of them from a parcel; phoneNumber is read last because
     * writeToParcel writes it last, not in field declaration order.
     */
    public static final Creator<MsisdnResponse> CREATOR = new Creator<MsisdnResponse>() {
        @Override
        public MsisdnResponse createFromParcel(Parcel source) {
            return new MsisdnResponse(source);
        }

        @Override
        public MsisdnResponse[] newArray(int size) {
            return new MsisdnResponse[size];
        }
    };

}
