/*
 * Text field whose value counts as filled only when it is a non-empty string matching Android's
 * Patterns.EMAIL_ADDRESS. A required enabled email field therefore stays invalid until the address
 * is well formed. getValue and getText both return the stored string.
 */
package com.lorrovia.sdk.ubform.field;

import android.os.Parcel;
import android.util.Patterns;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorrovia.sdk.ubform.model.FormPage;

public class EmailField extends TextField {

    public EmailField(JSONObject json, FormPage form) throws JSONException {
        super(json, form);
    }

    private EmailField(Parcel in) {
        super(in);
    }

    public static final Creator<EmailField> CREATOR = new Creator<EmailField>() {
        public EmailField createFromParcel(Parcel source) {
            return new EmailField(source);
        }

        public EmailField[] newArray(int size) {
            return new EmailField[size];
        }
    };

    @Override
    public String getValue() {
        return getText();
    }

    @Override
    public boolean isFilled() {
        // "abc" is not filled; a null or empty value is rejected before the matcher runs.
        return value != null && !value.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }

    @Override
    public String getText() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        // A non-String argument throws ClassCastException.
        this.value = (String) value;
        super.setValue(this.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
