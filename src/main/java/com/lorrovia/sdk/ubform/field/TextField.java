/*
 * Single-line text answer that adds two optional config strings, a default value and a
 * placeholder, on top of StringField. Reading the answer goes from getValue through getText to the
 * stored string. Writing goes through setValue, which casts to String before handing the value to
 * the parent. Parcelling appends the default value and then the placeholder after the StringField
 * state, and the Parcel constructor reads them in that order.
 */
package com.lorrovia.sdk.ubform.field;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovia.sdk.ubform.model.FormPage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The text field to hold a string value
 */
public class TextField extends StringField {
    public static final Parcelable.Creator<TextField> CREATOR = new Parcelable.Creator<TextField>() {
        @Override
        public TextField createFromParcel(Parcel in) {
            return new TextField(in);
        }

        @Override
        public TextField[] newArray(int size) {
            return new TextField[size];
        }
    };
    @SuppressWarnings({"FieldCanBeLocal", "MismatchedReadAndWriteOfArray"})
    private String defaultValue;
    private String placeholder;

    /**
     * Routes through getText, so a subclass that overrides getText also changes what getValue
     * returns.
     */
    @Override
    public String getValue() {
        return getText();
    }

    /**
     * Constructs a textfield with the given page and json configuration.
     * @param json the json configuration of the current page
     * @param formPage the current page of the form
     */
    public TextField(JSONObject json, FormPage formPage) throws JSONException {
        super(json, formPage);
        // A missing key leaves the value null instead of failing.
        if (json.has("defaultValue")) {
            defaultValue = json.getString("defaultValue");
        }
        if (json.has("placeholder")) {
            placeholder = json.getString("placeholder");
        }
    }

    /**
     * Reads must follow writeToParcel: parent state, then the default value, then the placeholder.
     */
    TextField(Parcel in) {
        super(in);
        defaultValue = in.readString();
        placeholder = in.readString();
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getText() {
        return value;
    }

    @Override
    public void setValue(Object newValue) {
        // Any argument that is not a String throws ClassCastException here, before the parent sees
        // it.
        value = (String) newValue;
        super.setValue(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(defaultValue);
        dest.writeString(placeholder);
    }
}
