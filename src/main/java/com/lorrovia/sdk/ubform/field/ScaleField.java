/*
 * Holds an integer answer for a scale question, configured from JSON with an optional scale size,
 * optional labels for the low and high ends, and a required flag that the caller passes in. It
 * starts unanswered at -1, and setValue casts each new value to Integer before passing it to
 * NumericField. Parcelling writes the parent state, then the low label, high label, scale and
 * required flag, and the Parcel constructor reads them back in that same order.
 */
package com.lorrovia.sdk.ubform.field;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovia.sdk.ubform.model.FormPage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Field that holds an Int value
 */
public class ScaleField extends NumericField {
    /**
     * Rebuilds a field through the private Parcel constructor, so both sides must keep the same
     * field order.
     */
    public static final Parcelable.Creator<ScaleField> CREATOR = new Parcelable.Creator<ScaleField>() {
        @Override
        public ScaleField createFromParcel(Parcel in) {
            return new ScaleField(in);
        }

        @Override
        public ScaleField[] newArray(int size) {
            return new ScaleField[size];
        }
    };
    private String lowLabel;
    private String highLabel;
    private int scale;
    private Boolean required;

    /**
     * Constructs an int field with the given page and json configuration.
     * @param json config of the current field
     * @param formPage the current page
     * @param isRequired whether the field is required
     */
    public ScaleField(JSONObject json, FormPage formPage, Boolean isRequired) throws JSONException {
        super(json, formPage);
        // Each key is optional; if a key is missing, scale stays 0 and that label stays null.
        if (json.has("scale")) {
            scale = json.getInt("scale");
        }
        if (json.has("low")) {
            lowLabel = json.getString("low");
        }
        if (json.has("high")) {
            highLabel = json.getString("high");
        }
        this.required = isRequired;
        // -1 marks the field as not yet answered.
        value = -1;
    }

    private ScaleField(Parcel in) {
        super(in);
        lowLabel = in.readString();
        highLabel = in.readString();
        scale = in.readInt();
        // The flag is a boxed Boolean that may be null, so it goes through writeValue/readValue
        // instead of a primitive boolean.
        required = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void setValue(Object newValue) {
        value = (Integer) newValue;
        super.setValue(value);
    }

    public String getLow() {
        return lowLabel;
    }

    public String getHigh() {
        return highLabel;
    }

    public int getScale() {
        return scale;
    }

    public Boolean getRequired() {
        return required;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor exactly, or every later read gets the wrong
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(lowLabel);
        dest.writeString(highLabel);
        dest.writeInt(scale);
        dest.writeValue(required);
    }
}
