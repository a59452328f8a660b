/*
 * Mood-rating field on NumericField. The constructor reads a list of options, each with a title
 * and an integer value, and starts at -1, which NumericField treats as unset. setValue stores the
 * chosen Integer directly and reports it to the page, so the value is an option's number rather
 * than its list position. Options are parcelled after the NumericField state, and each MoodOption
 * writes its title and then its value.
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

public class MoodField extends NumericField {

    /**
     * Initialised here so the Parcel constructor can fill it with readList.
     */
    private List<MoodOption> options = new ArrayList<>();

    public MoodField(JSONObject json, FormPage form) throws JSONException {
        super(json, form);

        // values
        JSONArray optionsArray = json.getJSONArray("options");
        for (int i = 0; i < optionsArray.length(); i++) {
            MoodOption moodOption = new MoodOption();
            moodOption.title = optionsArray.getJSONObject(i).getString("title");
            // getInt throws JSONException when "value" is missing or not numeric.
            moodOption.value = optionsArray.getJSONObject(i).getInt("value");
            options.add(moodOption);
        }
        // Marks the field unanswered, since isFilled needs a value above -1.
        this.value = -1;
    }

    private MoodField(Parcel in) {
        super(in);

        // Runs after NumericField has read the value, matching the order writeToParcel uses.
        in.readList(options, MoodOption.class.getClassLoader());
    }

    public static final Creator<MoodField> CREATOR = new Creator<MoodField>() {
        public MoodField createFromParcel(Parcel source) {
            return new MoodField(source);
        }

        public MoodField[] newArray(int size) {
            return new MoodField[size];
        }
    };

    @Override
    public void setValue(Object value) {
        // A non-Integer argument throws ClassCastException; the value is not checked against the
        // option values.
        this.value = (Integer) value;
        super.setValue(this.value);
    }

    public List<MoodOption> getOptions() {
        return options;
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
     * Title and integer value pair for one mood choice; the fields are package-private and set by
     * MoodField's constructor.
     */
    public static class MoodOption implements Parcelable {

        String title;
        int value;

        public MoodOption() {}
        MoodOption(Parcel in) {
            // Same order as writeToParcel: title first, then value.
            title = in.readString();
            value = in.readInt();
        }

        public static final Creator<MoodOption> CREATOR = new Creator<MoodOption>() {
            public MoodOption createFromParcel(Parcel source) {
                return new MoodOption(source);
            }

            public MoodOption[] newArray(int size) {
                return new MoodOption[size];
            }
        };

        public int getValue() {
            return value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeInt(value);
        }
    }
}
