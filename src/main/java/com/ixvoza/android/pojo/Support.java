/*
 * Groups the support destinations, chat information and a dashboard flag, and only the flag
 * crosses a parcel.
 */
package com.ixvoza.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class Support implements Parcelable {
    public VFDestination storesDestination;
    public VFDestination chatDestination;
    public VFDestination callDestination;
    public VFDestination forumDestination;
    public boolean supportOnDashboard;
    public ChatInformation chatInformation;

    /**
     * Reads back only the flag byte, so an instance rebuilt from a parcel has every destination
     * and chatInformation null.
     */
    protected Support(Parcel in) {
        this.supportOnDashboard = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false, and the constructor treats any nonzero byte as true.
        dest.writeByte((byte)(this.supportOnDashboard ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Support> CREATOR = new Creator<Support>() {
        @Override
        public Support createFromParcel(Parcel source) {
            return new Support(source);
        }

        @Override
        public Support[] newArray(int size) {
            return new Support[size];
        }
    };
}
