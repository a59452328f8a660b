/*
 * Single-choice field built on OptionsField that also keeps optional "default" and "empty" strings
 * from the config, exposed through getters. These strings are carried through a Parcel after the
 * OptionsField state. setValue takes a 1-based position where 0 means nothing chosen, turns it
 * into that option's value string, and passes it on to FormField.setValue.
 */
package com.lorrovia.sdk.ubform.field;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorrovia.sdk.ubform.model.FormPage;

public class ChoiceField extends OptionsField {

    private String defaultValue;

    private String emptyValue;

    public ChoiceField(JSONObject json, FormPage form) throws JSONException {
        super(json, form);

        // Both keys are optional; when absent the fields stay null and are parcelled as null.
        if (json.has("default")) {
            defaultValue = json.getString("default");
        }
        if (json.has("empty")) {
            emptyValue = json.getString("empty");
        }
    }

    private ChoiceField(Parcel in) {
        super(in);

        defaultValue = in.readString();
        emptyValue = in.readString();
    }

    public static final Creator<ChoiceField> CREATOR = new Creator<ChoiceField>() {
        public ChoiceField createFromParcel(Parcel source) {
            return new ChoiceField(source);
        }

        public ChoiceField[] newArray(int size) {
            return new ChoiceField[size];
        }
    };

    @Override
    public void setValue(Object value) {

        // index 0 stands for no selection, options start at 1
        int index = (Integer) value;
        // With options [x, y], index 0 stores "" and index 2 stores y's value; an index past the
        // end of the list throws IndexOutOfBoundsException.
        if (index == 0) {
            this.value = "";
        } else {
            this.value = getOptions().get(index - 1).getValue();
        }

        // Even "" is non-null, so the page is handed this field's value list rather than having
        // the entry removed.
        super.setValue(this.value);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeString(defaultValue);
        out.writeString(emptyValue);
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getEmptyValue() {
        return emptyValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
