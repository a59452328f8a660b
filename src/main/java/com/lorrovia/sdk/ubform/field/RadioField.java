/*
 * Single-choice field on OptionsField whose setValue takes a 0-based option position, with -1 for
 * no choice, and stores the matching option's value string. getValue and getSelectedValue both
 * return that string.
 */
package com.lorrovia.sdk.ubform.field;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorrovia.sdk.ubform.model.FormPage;

public class RadioField extends OptionsField {

    public RadioField(JSONObject json, FormPage form) throws JSONException {
        super(json, form);
    }

    private RadioField(Parcel in) {
        super(in);
    }

    public static final Creator<RadioField> CREATOR = new Creator<RadioField>() {
        public RadioField createFromParcel(Parcel source) {
            return new RadioField(source);
        }

        public RadioField[] newArray(int size) {
            return new RadioField[size];
        }
    };

    @Override
    public String getValue() {
        return getSelectedValue();
    }

    public String getSelectedValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {

        // find the selected option result
        int index = (Integer) value;
        // Unlike ChoiceField's 1-based positions: with options [x, y], -1 stores "", 0 stores x's
        // value and 1 stores y's; other negative or too-large positions throw
        // IndexOutOfBoundsException.
        if (index == -1) {
            this.value = "";
        } else {
            this.value = getOptions().get(index).getValue();
        }

        super.setValue(this.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
