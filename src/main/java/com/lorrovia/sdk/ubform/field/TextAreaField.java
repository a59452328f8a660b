package com.lorrovia.sdk.ubform.field;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovia.sdk.ubform.model.FormPage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The text area field to hold string answers
 */
public class TextAreaField extends TextField {
    @Override
    public String getValue() {
        // Delegates to getText, which returns the raw string value.
        return getText();
    }

    public static final Parcelable.Creator<TextAreaField> CREATOR = new Parcelable.Creator<TextAreaField>() {
        @Override
        public TextAreaField createFromParcel(Parcel in) {
            return new TextAreaField(in);
        }

        @Override
        public TextAreaField[] newArray(int size) {
            return new TextAreaField[size];
        }
    };
    private String defaultValue;

    /**
     * Constructs a text area field with the given page and json configuration.
     * @param json the json configuration of the current field
     * @param formPage the current page of the form
     */
    public TextAreaField(JSONObject json, FormPage formPage) throws JSONException {
        super(json, formPage);
        // Reads the "default" key, not TextField's "defaultValue". optString yields "" when the
        // key is absent.
        defaultValue = json.optString("default");
    }

    /**
     * The parent reads its own defaultValue and placeholder first. This class's defaultValue comes
     * last, matching writeToParcel.
     */
    private TextAreaField(Parcel in) {
        super(in);
        defaultValue = in.readString();
    }

    @Override
    public void reset() {
        // Clears the text and the answered flag but leaves defaultValue untouched.
        value = "";
        answered = false;
    }

    @Override
    public Object toJson() {
        return value;
    }

    @Override
    public String getText() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after super.writeToParcel so the Parcel constructor reads it in the same
        // position.
        dest.writeString(defaultValue);
    }
}
