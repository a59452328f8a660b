/*
 * Display-only paragraph field that keeps a "text" string from the config and an "html" flag. It
 * always counts as filled and gives no JSON answer. getValue and getValueList report the text
 * rather than the stored value. The html flag and the text are parcelled, in that order, after the
 * shared FormField state.
 */
package com.lorrovia.sdk.ubform.field;

import android.os.Parcel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorrovia.sdk.ubform.model.FormPage;

public class ParagraphField extends FormField {

    private boolean html;
    private String text;

    public ParagraphField(JSONObject json, FormPage form) throws JSONException {
        super(json, form);

        // props
        if (json.has("html")) {
            this.html = json.getBoolean("html");
        }
        // optString gives "" when "text" is absent, so a config without it still leaves text
        // non-null.
        this.text = json.optString("text");
    }

    private ParagraphField(Parcel in) {
        super(in);

        this.html = in.readByte() != 0;
        this.text = in.readString();
    }

    public static final Creator<ParagraphField> CREATOR = new Creator<ParagraphField>() {
        public ParagraphField createFromParcel(Parcel source) {
            return new ParagraphField(source);
        }

        public ParagraphField[] newArray(int size) {
            return new ParagraphField[size];
        }
    };

    @Override
    public Object getValue() {
        return getText();
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean isFilled() {
        // Always true, so a paragraph never blocks isValid.
        return true;
    }

    @Override
    public ArrayList<String> getValueList() {
        final ArrayList<String> list = new ArrayList<>();
        list.add(this.text);
        return list;
    }

    @Override
    public void reset() {
        // The text comes from the configuration and is what the paragraph shows, so it stays.
        this.value = "";
        this.answered = false;
    }

    @Override
    public Object toJson() {
        // Returns no answer data for a paragraph.
        return null;
    }

    public boolean isHtml() {
        return html;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeByte((byte) (html ? 1 : 0));
        out.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
