/*
 * Base for fields whose answer is one String, starting as an empty string. It counts as filled
 * once the text is non-empty, and it serialises to JSON as the raw string. Reset clears the text
 * and marks the field unanswered. The constructors are package-private, so text subclasses in this
 * package build on them, and the parcel holds the parent state followed by the text.
 */
package com.lorrovia.sdk.ubform.field;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovia.sdk.ubform.model.FormPage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Field that holds a String
 */
public class StringField extends FormField<String> {
    public static final Parcelable.Creator<StringField> CREATOR = new Parcelable.Creator<StringField>() {
        @Override
        public StringField createFromParcel(Parcel in) {
            return new StringField(in);
        }

        @Override
        public StringField[] newArray(int size) {
            return new StringField[size];
        }
    };

    StringField(JSONObject json, FormPage formPage) throws JSONException {
        super(json, formPage);
        value = "";
    }

    StringField(Parcel in) {
        super(in);
        value = in.readString();
    }

    @Override
    public boolean isFilled() {
        // Empty text counts as unanswered, so a lone space still counts as filled.
        return !value.isEmpty();
    }

    @Override
    protected ArrayList<String> getValueList() {
        ArrayList<String> list = new ArrayList<>();
        // Wraps the single answer in a one-element list, so "hi" becomes ["hi"].
        list.add(value);
        return list;
    }

    @Override
    public Object toJson() {
        return value;
    }

    @Override
    public void reset() {
        value = "";
        answered = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent state to match the read order in the Parcel constructor.
        dest.writeString(value);
    }
}
