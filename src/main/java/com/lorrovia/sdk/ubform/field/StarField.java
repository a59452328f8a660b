package com.lorrovia.sdk.ubform.field;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovia.sdk.ubform.model.FormPage;
import com.lorrovia.sdk.ubform.view.field.FieldType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rating field to hold a float value
 */
public class StarField extends NumericField {
    public static final Parcelable.Creator<StarField> CREATOR = new Parcelable.Creator<StarField>() {
        @Override
        public StarField createFromParcel(Parcel in) {
            return new StarField(in);
        }

        @Override
        public StarField[] newArray(int size) {
            return new StarField[size];
        }
    };

    /**
     * Constructs a field with the given page and json configuration.
     * @param json the config of the current field
     * @param formPage The current formPage
     */
    public StarField(JSONObject json, FormPage formPage) throws JSONException {
        super(json, formPage);
        setType(FieldType.STAR);
        // The value starts at -1 until setValue stores a rating.
        value = -1;
    }

    private StarField(Parcel in) {
        super(in);
        // Must stay after super(in) to match writeToParcel, which writes the value after the base
        // fields.
        value = in.readInt();
    }

    @Override
    public void setValue(Object newValue) {
        // The Float rating is rounded half up to an int, so 2.5f gives 3 and 2.4f gives 2. A
        // non-Float argument throws ClassCastException.
        value = Math.round((Float) newValue);
        super.setValue(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(value);
    }
}
