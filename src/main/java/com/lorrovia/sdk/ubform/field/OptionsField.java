/*
 * String field holding a list of title/value options read from the "options" array. The chosen
 * option's value string sits in value, which starts as "" for no choice. Subclasses turn a chosen
 * position into that string, and isFilled accepts any non-empty one. Options travel in the Parcel
 * after the StringField state, with each ChoiceOption writing its title and then its value.
 */
package com.lorrovia.sdk.ubform.field;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorrovia.sdk.ubform.model.FormPage;

public class OptionsField extends StringField {

    /**
     * Created at declaration so both constructors can append to it; getOptions exposes this same
     * list.
     */
    private List<ChoiceOption> options = new ArrayList<>();

    OptionsField(JSONObject json, FormPage form) throws JSONException {
        super(json, form);

        // values
        JSONArray optionsArray = json.getJSONArray("options");
        for (int i = 0; i < optionsArray.length(); i++) {
            ChoiceOption choiceOption = new ChoiceOption();
            choiceOption.title = optionsArray.getJSONObject(i).getString("title");
            choiceOption.value = optionsArray.getJSONObject(i).getString("value");
            this.options.add(choiceOption);
        }
        // Starts unchosen, so a required enabled options field is invalid until a selection is
        // made.
        this.value = "";
    }

    OptionsField(Parcel in) {
        super(in);

        // Appends to the list created at declaration, in the order writeToParcel wrote it.
        in.readList(options, ChoiceOption.class.getClassLoader());
    }

    public static final Creator<OptionsField> CREATOR = new Creator<OptionsField>() {
        public OptionsField createFromParcel(Parcel source) {
            return new OptionsField(source);
        }

        public OptionsField[] newArray(int size) {
            return new OptionsField[size];
        }
    };

    public List<ChoiceOption> getOptions() {
        return options;
    }

    @Override
    public boolean isFilled() {
        // An empty string, as stored for no selection, counts as unfilled.
        return this.value != null && this.value.length() > 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeList(options);
    }

    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * One selectable choice: the label shown and the value string stored when it is chosen.
     */
    public static class ChoiceOption implements Parcelable {

        String title;
        String value;

        public ChoiceOption() {}
        ChoiceOption(Parcel in) {
            // Reads title before value, the order writeToParcel uses.
            title = in.readString();
            value = in.readString();
        }

        public static final Creator<ChoiceOption> CREATOR = new Creator<ChoiceOption>() {
            public ChoiceOption createFromParcel(Parcel source) {
                return new ChoiceOption(source);
            }

            public ChoiceOption[] newArray(int size) {
                return new ChoiceOption[size];
            }
        };

        public String getTitle() {
            return title;
        }
        public String getValue() {
            return value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(value);
        }
    }
}
