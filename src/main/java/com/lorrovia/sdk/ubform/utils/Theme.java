/*
 * Immutable set of form style values built once from a JSON object, with a default for every
 * missing key, and passed between components as a Parcelable. The JSON constructor turns colours
 * into ARGB ints and sizes into floats. The Parcel constructor and writeToParcel move the same
 * seventeen fields in one fixed order, which both must keep. The typeface and rating drawable are
 * resolved from a Context only when their getters are called.
 */
package com.lorrovia.sdk.ubform.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Colours, text sizes (sp), font and icons of a form, read from the "theme" object of its config.
 * Every key is optional: colours are "#rrggbb" strings, "font" is a path in the assets,
 * "ratingDrawable" and the mood icon arrays are drawable resource ids.
 */
public class Theme implements Parcelable {

    /**
     * Colours are packed ARGB ints from Color.parseColor; an "#rrggbb" string comes out fully
     * opaque.
     */
    private final int accentColor;
    private final int backgroundColor;
    private final int dividerColor;
    private final int errorColor;
    private final int textColor;
    private final int titleColor;
    private final int optionTextColor;
    /**
     * Plain floats that the views pass to TextView.setTextSize, which reads them as sp.
     */
    private final float textSize;
    private final float titleTextSize;
    private final float smallTextSize;
    private final float errorTextSize;
    private final float optionTextSize;
    private final boolean boldTitle;
    /**
     * Asset path, or null when the key is absent.
     */
    private final String font;
    /**
     * Zero stands for no drawable, which getRatingDrawable turns into null.
     */
    private final int ratingDrawable;
    /**
     * Null when the JSON has no such array.
     */
    private final int[] moodEnabledIcons;
    private final int[] moodDisabledIcons;

    public Theme(JSONObject json) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
        // malformed colour stops construction.
        accentColor = Color.parseColor(json.optString("accentColor", "#1E88E5"));
        backgroundColor = Color.parseColor(json.optString("backgroundColor", "#FFFFFF"));
        dividerColor = Color.parseColor(json.optString("dividerColor", "#9E9E9E"));
        errorColor = Color.parseColor(json.optString("errorColor", "#D32F2F"));
        textColor = Color.parseColor(json.optString("textColor", "#212121"));
        titleColor = Color.parseColor(json.optString("titleColor", "#212121"));
        optionTextColor = Color.parseColor(json.optString("optionTextColor", "#212121"));
        // optDouble also accepts a numeric string such as "14.5"; the double is then narrowed to
        // float.
        textSize = (float) json.optDouble("textSize", 16);
        titleTextSize = (float) json.optDouble("titleTextSize", 18);
        smallTextSize = (float) json.optDouble("smallTextSize", 12);
        errorTextSize = (float) json.optDouble("errorTextSize", 12);
        optionTextSize = (float) json.optDouble("optionTextSize", 16);
        boldTitle = json.optBoolean("boldTitle", true);
        // Checked with has() so that only a present key sets a path; otherwise font stays null.
        font = json.has("font") ? json.optString("font") : null;
        // optInt gives 0 when the key is missing or not a number, and 0 counts as no drawable.
        ratingDrawable = json.optInt("ratingDrawable");
        moodEnabledIcons = ids(json.optJSONArray("moodEnabledIcons"));
        moodDisabledIcons = ids(json.optJSONArray("moodDisabledIcons"));
    }

    /**
     * Null in gives null out, so an absent array stays apart from an empty one; a non-numeric
     * element becomes 0, so [3, "x"] gives {3, 0}.
     */
    private static int[] ids(JSONArray array) {
        if (array == null) {
            return null;
        }
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.optInt(i);
        }
        return ids;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a new field must go in at the same place
     * in both.
     */
    private Theme(Parcel in) {
        accentColor = in.readInt();
        backgroundColor = in.readInt();
        dividerColor = in.readInt();
        errorColor = in.readInt();
        textColor = in.readInt();
        titleColor = in.readInt();
        optionTextColor = in.readInt();
        textSize = in.readFloat();
        titleTextSize = in.readFloat();
        smallTextSize = in.readFloat();
        errorTextSize = in.readFloat();
        optionTextSize = in.readFloat();
        boldTitle = in.readByte() != 0;
        font = in.readString();
        ratingDrawable = in.readInt();
        // createIntArray returns null when a null array was written, so missing icon arrays
        // survive the round trip.
        moodEnabledIcons = in.createIntArray();
        moodDisabledIcons = in.createIntArray();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(accentColor);
        out.writeInt(backgroundColor);
        out.writeInt(dividerColor);
        out.writeInt(errorColor);
        out.writeInt(textColor);
        out.writeInt(titleColor);
        out.writeInt(optionTextColor);
        out.writeFloat(textSize);
        out.writeFloat(titleTextSize);
        out.writeFloat(smallTextSize);
        out.writeFloat(errorTextSize);
        out.writeFloat(optionTextSize);
        out.writeByte((byte) (boldTitle ? 1 : 0));
        // writeString takes null, and readString gives it back as null.
        out.writeString(font);
        out.writeInt(ratingDrawable);
        out.writeIntArray(moodEnabledIcons);
        out.writeIntArray(moodDisabledIcons);
    }

    public static final Creator<Theme> CREATOR = new Creator<Theme>() {
        public Theme createFromParcel(Parcel source) {
            return new Theme(source);
        }

        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getErrorColor() {
        return errorColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getOptionTextColor() {
        return optionTextColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public float getSmallTextSize() {
        return smallTextSize;
    }

    public float getErrorTextSize() {
        return errorTextSize;
    }

    public float getOptionTextSize() {
        return optionTextSize;
    }

    public boolean isBoldTitle() {
        return boldTitle;
    }

    /**
     * Null without a "font", so the views keep their default typeface.
     */
    public Typeface getTypeface(Context context) {
        // Creates a new Typeface from the assets on every call; createFromAsset throws if the path
        // is not there.
        return font == null ? null : Typeface.createFromAsset(context.getAssets(), font);
    }

    /**
     * Null without a "ratingDrawable", so the stars keep their default look.
     */
    public Drawable getRatingDrawable(Context context) {
        // The id is resolved against the given context's resources.
        return ratingDrawable == 0 ? null : ContextCompat.getDrawable(context, ratingDrawable);
    }

    /**
     * Returns the stored array itself, not a copy; it may be null.
     */
    public int[] getMoodEnabledIcons() {
        return moodEnabledIcons;
    }

    public int[] getMoodDisabledIcons() {
        return moodDisabledIcons;
    }
}
