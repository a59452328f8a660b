/*
 * Carries one what's-new entry across Android Parcels. The protected constructor reads the fields
 * in the same order that writeToParcel writes them, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.ixvoza.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class WhatsNewItem implements Parcelable {
    public String title;
    public String description;
    public VFGradient colors;
    public String image;

    /**
     * The read order must stay title, description, colors, image to match writeToParcel, because
     * parcels have no field names and a swap would shift values into the wrong fields.
     */
    protected WhatsNewItem(Parcel in){
        title = in.readString();
        description = in.readString();
        // The nested gradient is read with its own class loader so readParcelable can instantiate
        // it.
        colors = in.readParcelable(VFGradient.class.getClassLoader());
        image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeParcelable(colors,flags);
        dest.writeString(image);
    }

    public static final Parcelable.Creator<WhatsNewItem> CREATOR = new Parcelable.Creator<WhatsNewItem>() {
        @Override
        public WhatsNewItem createFromParcel(Parcel source) {
            return new WhatsNewItem(source);
        }

        @Override
        public WhatsNewItem[] newArray(int size) {
            return new WhatsNewItem[size];
        }
    };
}
