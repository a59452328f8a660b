/*
 * Holds a multi-select field. The constructor reads a title/value option list from the config, and
 * the chosen option values live in a LinkedList that toJson turns into a JSON array of strings.
 * Selections enter through setValue, which also passes them to the page through
 * FormField.setValue; reset and disabling clear them. Parcelling writes the shared FormField state
 * first, then the options, then the selections, and the Parcel constructor reads them back in that
 * same order.
 */
package com.lorrovia.sdk.ubform.field;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorrovia.sdk.ubform.model.FormPage;

public class CheckboxField extends FormField<LinkedList<String>> {

    /**
     * Options in config order; getOptions hands out this same list, so changes made by callers
     * show here.
     */
    private List<OptionsField.ChoiceOption> options;

    public CheckboxField(JSONObject json, FormPage form) throws JSONException {
        super(json, form);

        // values
        value = new LinkedList<>();
        options = new ArrayList<>();

        // getJSONArray throws JSONException if "options" is absent, so a checkbox config without
        // it fails to build; each entry needs both a "title" and a "value" string.
        JSONArray optionsArray = json.getJSONArray("options");
        for (int i = 0; i < optionsArray.length(); i++) {
            OptionsField.ChoiceOption choiceOption = new OptionsField.ChoiceOption();
            choiceOption.title = optionsArray.getJSONObject(i).getString("title");
            choiceOption.value = optionsArray.getJSONObject(i).getString("value");
            options.add(choiceOption);
        }
    }

    private CheckboxField(Parcel in) {
        super(in);

        options = new ArrayList<>();
        in.readList(options, OptionsField.ChoiceOption.class.getClassLoader());

        // Must come after the options read, matching the order writeToParcel uses.
        value = new LinkedList<>();
        in.readList(value, LinkedList.class.getClassLoader());
    }

    public static final Creator<CheckboxField> CREATOR = new Creator<CheckboxField>() {
        public CheckboxField createFromParcel(Parcel source) {
            return new CheckboxField(source);
        }

        public CheckboxField[] newArray(int size) {
            return new CheckboxField[size];
        }
    };

    @Override
    public boolean isFilled() {
        // An empty list counts as unfilled, so a required enabled checkbox stays invalid until at
        // least one option is chosen.
        return value.size() > 0;
    }

    @Override
    public ArrayList<String> getValueList() {
        // Copies the selections, so the page receives a snapshot rather than the live list.
        return new ArrayList<>(value);
    }

    @Override
    public void setValue(Object value) {
        // The argument must be a LinkedList or a ClassCastException is thrown; the list is stored
        // as given, not copied.
        this.value = (LinkedList) value;
        super.setValue(this.value);
    }

    @Override
    public Object toJson() {

        final JSONArray json = new JSONArray();

        // Selections ["a", "c"] give the JSON array ["a","c"], in list order.
        for (String item : value) {
            json.put(item);
        }

        return json;
    }

    @Override
    public void reset() {
        value = new LinkedList<>();
        this.answered = false;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeList(options);
        out.writeList(value);
    }

    public List<OptionsField.ChoiceOption> getOptions() {
        return options;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
