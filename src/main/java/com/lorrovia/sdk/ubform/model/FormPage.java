package com.lorrovia.sdk.ubform.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovia.sdk.ubform.field.FieldFactory;
import com.lorrovia.sdk.ubform.field.FormField;
import com.lorrovia.sdk.ubform.model.value.ChoiceItem;
import com.lorrovia.sdk.ubform.model.value.ConditionalItem;
import com.lorrovia.sdk.ubform.model.value.VisibleItem;
import com.lorrovia.sdk.ubform.utils.Theme;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

/**
 * One page of a form, from its config: {"id", "type" ("end" for the end page), "jump" (the id of
 * the page to go to next), "jumpRules" [{"key", "values", "value": page id}], "screenshot" (true to
 * offer one), "screenshotTitle", "fields" [...]}. A field may hold a "dependency" {"key",
 * "values", "visible"}: it is shown while the field named by the key holds one of the values
 * (hidden, if "visible" is false).
 * <p>
 * The page keeps the values of its fields by field name. A change of them is told to the
 * observers (the fields that depend on it) with the field name; a field shown or hidden by its
 * dependency is told with the FormField.Update.
 */
public class FormPage extends Observable implements Parcelable {

    /**
     * Texts of the page.
     */
    public static class Strings {
        public final String screenshotTitle;

        Strings(String screenshotTitle) {
            this.screenshotTitle = screenshotTitle;
        }
    }

    private final String id;
    private final String type;
    private final String jumpTarget;
    private final ArrayList<ChoiceItem> jumpRules;
    private final ArrayList<FormField> fields;
    private final Theme theme;
    private final Strings strings;
    private final boolean screenshot;
    private final HashMap<String, ArrayList<String>> values = new HashMap<>();

    public FormPage(JSONObject json, Theme theme) throws JSONException {
        this.theme = theme;
        id = json.optString("id");
        type = json.optString("type", "form");
        jumpTarget = json.optString("jump", null);
        strings = new Strings(json.optString("screenshotTitle", null));
        screenshot = json.optBoolean("screenshot");
        jumpRules = new ArrayList<>();
        JSONArray rules = json.optJSONArray("jumpRules");
        for (int i = 0; rules != null && i < rules.length(); i++) {
            ChoiceItem rule = new ChoiceItem();
            readCondition(rule, rules.getJSONObject(i));
            rule.setValue(rules.getJSONObject(i).getString("value"));
            jumpRules.add(rule);
        }
        fields = new ArrayList<>();
        JSONArray items = json.optJSONArray("fields");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            FormField field = FieldFactory.create(item, this);
            JSONObject dependency = item.optJSONObject("dependency");
            if (dependency != null) {
                VisibleItem visibleItem = new VisibleItem();
                readCondition(visibleItem, dependency);
                visibleItem.setVisible(dependency.optBoolean("visible", true));
                field.setDependency(visibleItem);
            }
            fields.add(field);
        }
        enableFields();
    }

    private static void readCondition(ConditionalItem item, JSONObject json) throws JSONException {
        item.setKey(json.getString("key"));
        List<String> required = new ArrayList<>();
        JSONArray array = json.getJSONArray("values");
        for (int i = 0; i < array.length(); i++) {
            required.add(array.getString(i));
        }
        item.setRequiredValues(required);
    }

    private void enableFields() {
        for (FormField field : fields) {
            field.setEnabled(field.isDependencyMet());
        }
    }

    private FormPage(Parcel in) {
        id = in.readString();
        type = in.readString();
        jumpTarget = in.readString();
        jumpRules = in.createTypedArrayList(ChoiceItem.CREATOR);
        fields = new ArrayList<>();
        in.readList(fields, FormField.class.getClassLoader());
        theme = in.readParcelable(Theme.class.getClassLoader());
        strings = new Strings(in.readString());
        screenshot = in.readByte() != 0;
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        for (String key : bundle.keySet()) {
            values.put(key, bundle.getStringArrayList(key));
        }
        for (FormField field : fields) {
            field.setForm(this);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(type);
        out.writeString(jumpTarget);
        out.writeTypedList(jumpRules);
        out.writeList(fields);
        out.writeParcelable(theme, flags);
        out.writeString(strings.screenshotTitle);
        out.writeByte((byte) (screenshot ? 1 : 0));
        Bundle bundle = new Bundle();
        for (String key : values.keySet()) {
            bundle.putStringArrayList(key, values.get(key));
        }
        out.writeBundle(bundle);
    }

    public static final Creator<FormPage> CREATOR = new Creator<FormPage>() {
        public FormPage createFromParcel(Parcel source) {
            return new FormPage(source);
        }

        public FormPage[] newArray(int size) {
            return new FormPage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void addFieldValue(String name, ArrayList<String> fieldValues) {
        values.put(name, fieldValues);
        setChanged();
        notifyObservers(name);
    }

    public void removeFieldValue(String name) {
        values.remove(name);
        setChanged();
        notifyObservers(name);
    }

    public boolean containsKey(String name) {
        return values.containsKey(name);
    }

    public ArrayList<String> getValues(String name) {
        return values.get(name);
    }

    /**
     * A field whose dependency changed is enabled or disabled to match, and the page's observers
     * learn of it.
     */
    public void onFieldUpdate(FormField.Update update) {
        for (FormField field : fields) {
            if (field.getName().equals(update.name)) {
                field.setEnabled(update.satisfied);
            }
        }
        setChanged();
        notifyObservers(update);
    }

    public boolean isValid() {
        for (FormField field : fields) {
            if (!field.isValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The page of the first jump rule that the values meet, else the page's "jump"; null to go on
     * to the next page.
     */
    public String getJumpTarget() {
        for (ChoiceItem rule : jumpRules) {
            if (rule.matches(this)) {
                return rule.getValue();
            }
        }
        return jumpTarget;
    }

    /**
     * Clears every answer.
     */
    public void reset() {
        values.clear();
        for (FormField field : fields) {
            field.reset();
        }
        enableFields();
    }

    public ArrayList<FormField> getFields() {
        return fields;
    }

    public boolean hasScreenshot() {
        return screenshot;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Theme getTheme() {
        return theme;
    }

    public Strings getStrings() {
        return strings;
    }
}
