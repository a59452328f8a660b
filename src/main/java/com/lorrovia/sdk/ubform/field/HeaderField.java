/*
 * Display-only header built on StringField that carries a "text" string from the config. It always
 * counts as filled, gives no JSON answer, and reports that text from getValue and getValueList
 * instead of the stored value. The text is parcelled after the StringField state.
 */
package com.lorrovia.sdk.ubform.field;

import android.os.Parcel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorrovia.sdk.ubform.model.FormPage;

public class HeaderField extends StringField {

    private String text;

    public HeaderField(JSONObject json, FormPage form) throws JSONException {
        super(json, form);

        // Optional; without "text" the field stays null.
        if (json.has("text")) {
            text = json.getString("text");
        }
    }

    private HeaderField(Parcel in) {
        super(in);

        text = in.readString();
    }

    public static final Creator<HeaderField> CREATOR = new Creator<HeaderField>() {
        public HeaderField createFromParcel(Parcel source) {
            return new HeaderField(source);
        }

        public HeaderField[] newArray(int size) {
            return new HeaderField[size];
        }
    };

    @Override
    public String getValue() {
        return getText();
    }

    @Override
    public void reset() {
        // Clears only the value; the header text stays.
        value = "";
        answered = false;
    }

    @Override
    public boolean isFilled() {
        // Always true, so a required header never blocks isValid.
        return true;
    }

    @Override
    public ArrayList<String> getValueList() {

        final ArrayList<String> list = new ArrayList<>();
        list.add(text);

        return list;
    }

    @Override
    public Object toJson() {
        return null;
    }

    public String getText() {
        return text;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeString(text);
    }

    @Override
    public int describeContents() {

        return 0;
    }
}
