/*
 * Base for every form field. It reads the common name, title, required flag and type from the
 * config, keeps the typed value and an answered flag, and reports value changes to its owning
 * FormPage. A field with a VisibleItem dependency observes its page: when the page notifies with
 * that dependency's key, the field rechecks the dependency, resets itself if it is unmet, and
 * tells the page through an Update. Subclasses supply isFilled, getValueList, toJson and reset,
 * and append their own data after the shared Parcel layout. The page is not parcelled, so a
 * rebuilt field needs setForm before setValue or update run.
 */
package com.lorrovia.sdk.ubform.field;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorrovia.sdk.ubform.model.FormPage;
import com.lorrovia.sdk.ubform.model.value.VisibleItem;
import com.lorrovia.sdk.ubform.view.field.FieldType;

public abstract class FormField<T> implements Parcelable, Observer {

    /**
     * Message passed to FormPage.onFieldUpdate, carrying the field name and whether its dependency
     * is now met.
     */
    public class Update {
        public final String name;
        public final boolean satisfied;

        Update(String name, boolean satisfied) {
            this.name = name;
            this.satisfied = satisfied;
        }
    }

    private FormPage form;
    private String name = "";
    private String title;
    private boolean required;
    private FieldType type;
    /**
     * Package-private so subclasses in this package set it directly; each subclass picks its own
     * empty marker, such as -1 or "".
     */
    T value;
    /**
     * Set by setValue and cleared by reset.
     */
    boolean answered;

    private VisibleItem dependency;

    private boolean enabled;

    /**
     * getString throws JSONException if "type" is missing. Name, title and required are optional
     * and default to "", null and false. Fields start disabled until setEnabled(true) is called.
     */
    FormField(JSONObject json, FormPage form) throws JSONException {
        this.form = form;

        // items
        type = FieldType.fromString(json.getString("type"));

        enabled = false;
        answered = false;

        // props
        if (json.has("name")) {
            this.name = json.getString("name");
        }
        if (json.has("title")) {
            title = json.getString("title");
        }
        if (json.has("required")) {
            required = json.getBoolean("required");
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes: answered, name, title, required, type,
     * dependency, enabled. Subclass data follows after these.
     */
    protected FormField(Parcel in) {

        answered = in.readByte() != 0;
        name = in.readString();
        title = in.readString();
        required = in.readByte() != 0;

        type = (FieldType) in.readSerializable();

        dependency = in.readParcelable(VisibleItem.class.getClassLoader());
        enabled = in.readByte() != 0;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only String notifications equal to the dependency key are handled; all others are
        // ignored.
        if (data instanceof String) {

            // update if dependency exists
            if (dependency != null && dependency.getKey().equals(data)) {

                boolean dependencyMet = isDependencyMet();
                if (!dependencyMet) {
                    // Clears the answer of a field whose dependency is no longer met before the
                    // page is told.
                    reset();
                }

                form.onFieldUpdate(new Update(name, dependencyMet));
            }
        }
    }

    public boolean isDependencyMet() {
        if (dependency == null) {
            return true;
        }
        boolean apiAsserts = dependency.matches(form);
        boolean dependencyObjectVisible = dependency.isVisible();
        // True when the match and the visibility agree: match and visible gives true, neither
        // gives true, and exactly one of them gives false.
        return apiAsserts && dependencyObjectVisible || !(apiAsserts || dependencyObjectVisible);
    }

    public boolean isValid() {
        // valid if not required, is not enabled, or filled in
        return !required || !enabled || isFilled();
    }

    protected abstract boolean isFilled();

    protected abstract ArrayList<String> getValueList();

    public abstract Object toJson();

    public abstract void reset();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each boolean is written as one byte, 1 or 0.
        out.writeByte((byte) (answered ? 1 : 0));
        out.writeString(name);
        out.writeString(title);
        out.writeByte((byte) (required ? 1 : 0));

        out.writeSerializable(type);

        out.writeParcelable(dependency, flags);
        out.writeByte((byte) (enabled ? 1 : 0));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // reset a disabled field
        if (!enabled) {
            reset();
        }
    }

    public T getValue() {
        return value;
    }

    void setValue(Object value) {
        // Marks the field answered even when the value is null.
        this.answered = true;
        // add to values if it has a value others remove it
        if (this.value != null) {
            // getValueList builds the strings the page stores under this field's name.
            form.addFieldValue(name, getValueList());
        } else {
            form.removeFieldValue(name);
        }
    }

    public FormPage getForm() {
        return form;
    }

    public void setForm(FormPage form) {
        this.form = form;
        // if its in a form with dependencies, its listens to them
        if (dependency != null) {
            // Registers only when a dependency was set; a field without one never hears page
            // notifications.
            form.addObserver(this);
        }
    }

    public void setDependency(VisibleItem dependency) {
        this.dependency = dependency;
        // Uses the current form, so a form must be set before setDependency is called.
        form.addObserver(this);
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRequired() {
        return required;
    }

    public FieldType getType() {
        return type;
    }

    public void setType(FieldType type) {
        this.type = type;
    }

    public boolean isAnswered() {
        return answered;
    }
}
