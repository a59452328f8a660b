/*
 * Read-only comment field that shows a "text" string from the config, always counts as filled and
 * contributes no JSON answer. getValue and getValueList both return that text rather than the
 * stored value. The text is parcelled after the shared FormField state.
 */
package com.lorrovia.sdk.ubform.field;

import android.os.Parcel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorrovia.sdk.ubform.model.FormPage;

class CommentField extends FormField {

    private String text;

    public CommentField(JSONObject json, FormPage form) throws JSONException {
        super(json, form);

        // Optional; without "text" the field stays null, and getValueList then holds a single
        // null.
        if (json.has("text")) {
            text = json.getString("text");
        }
    }

    private CommentField(Parcel in) {
        super(in);

        text = in.readString();
    }

    public static final Creator<CommentField> CREATOR = new Creator<CommentField>() {
        public CommentField createFromParcel(Parcel source) {
            return new CommentField(source);
        }

        public CommentField[] newArray(int size) {
            return new CommentField[size];
        }
    };

    @Override
    public boolean isFilled() {
        // Always true, so isValid never fails on this field even when it is required.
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

    @Override
    public void reset() {
        // Only the value is cleared; the text from the config stays.
        value = "";
        answered = false;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(text);
    }

    @Override
    public Object getValue() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
