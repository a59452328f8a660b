/*
 * Integer-valued field where -1 marks no answer. isFilled accepts any value from 0 up, reset
 * returns the value to -1 and clears answered, and toJson gives the integer itself. The value is
 * written after the shared FormField state and read back from the same place.
 */
package com.lorrovia.sdk.ubform.field;

import android.os.Parcel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorrovia.sdk.ubform.model.FormPage;

public class NumericField extends FormField<Integer> {

    NumericField(JSONObject json, FormPage form) throws JSONException {
        super(json, form);
    }

    NumericField(Parcel in) {
        super(in);
        // Read after FormField's data, so subclasses must append their own data after this.
        this.value = in.readInt();
    }

    public static final Creator<NumericField> CREATOR = new Creator<NumericField>() {
        public NumericField createFromParcel(Parcel source) {
            return new NumericField(source);
        }

        public NumericField[] newArray(int size) {
            return new NumericField[size];
        }
    };

    @Override
    public boolean isFilled() {
        // 0 counts as filled; only negative values mean unset.
        return this.value > -1;
    }

    @Override
    protected ArrayList<String> getValueList() {
        final ArrayList<String> list = new ArrayList<>();
        // A value of 7 gives the list ["7"].
        list.add(String.valueOf(this.value));
        return list;
    }

    @Override
    public Object toJson() {
        return value;
    }

    @Override
    public void reset() {
        this.value = -1;
        this.answered = false;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.value);
    }

    @Override
    public int describeContents() {

        return 0;
    }
}
