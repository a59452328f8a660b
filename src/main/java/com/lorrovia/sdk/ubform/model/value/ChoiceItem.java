/*
 * A selectable option with a display value that can depend on a condition inherited from
 * ConditionalItem. It is parcelled as value, key and required values, and the private constructor
 * reads them back in that same order.
 */
package com.lorrovia.sdk.ubform.model.value;

import android.os.Parcel;
import android.os.Parcelable;

public class ChoiceItem extends ConditionalItem implements Parcelable {
    public static final Parcelable.Creator<ChoiceItem> CREATOR = new Parcelable.Creator<ChoiceItem>() {
        @Override
        public ChoiceItem createFromParcel(Parcel source) {
            return new ChoiceItem(source);
        }

        @Override
        public ChoiceItem[] newArray(int size) {
            return new ChoiceItem[size];
        }
    };
    private String value;

    public ChoiceItem() {
    }

    /**
     * The order must mirror writeToParcel: value, key, then the list of required values.
     */
    private ChoiceItem(Parcel in) {
        this.value = in.readString();
        this.key = in.readString();
        this.requiredValues = in.createStringArrayList();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written as a string list, which is what createStringArrayList expects on the
        // read side.
        dest.writeString(this.value);
        dest.writeString(this.key);
        dest.writeStringList(this.requiredValues);
    }
}
