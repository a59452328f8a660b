/*
 * Names a tracking event and its list of Kvp data pairs, parcelled as the name followed by a typed
 * list.
 */
package com.ixvoza.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TrackingType implements Parcelable {
    public String name;
    public List<Kvp> data;

    /**
     * Starts with an empty list so callers can add pairs without a null check.
     */
    public TrackingType() {
        this.data = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // A null list is written as a marker and read back as null by createTypedArrayList, while
        // an empty list comes back empty.
        dest.writeTypedList(this.data);
    }

    protected TrackingType(Parcel in) {
        this.name = in.readString();
        this.data = in.createTypedArrayList(Kvp.CREATOR);
    }

    public static final Creator<TrackingType> CREATOR = new Creator<TrackingType>() {
        @Override
        public TrackingType createFromParcel(Parcel source) {
            return new TrackingType(source);
        }

        @Override
        public TrackingType[] newArray(int size) {
            return new TrackingType[size];
        }
    };
}
