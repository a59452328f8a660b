/*
 * A conditional item that carries a visibility flag, which defaults to visible until it is set. It
 * is parcelled as a byte for the flag, then the key and the required values, and the constructor
 * reads them in that order.
 */
package com.lorrovia.sdk.ubform.model.value;

import android.os.Parcel;
import android.os.Parcelable;

public class VisibleItem extends ConditionalItem implements Parcelable {
    public static final Parcelable.Creator<VisibleItem> CREATOR = new Parcelable.Creator<VisibleItem>() {
        @Override
        public VisibleItem createFromParcel(Parcel source) {
            return new VisibleItem(source);
        }

        @Override
        public VisibleItem[] newArray(int size) {
            return new VisibleItem[size];
        }
    };
    /**
     * Defaults to true, so an item stays visible unless it is explicitly hidden.
     */
    private boolean visible = true;

    public VisibleItem() {
    }

    protected VisibleItem(Parcel in) {
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.visible = in.readByte() != 0;
        this.key = in.readString();
        this.requiredValues = in.createStringArrayList();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean write here, so the flag is stored as a byte, 1 for visible and 0
        // for hidden.
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeString(this.key);
        dest.writeStringList(this.requiredValues);
    }
}
