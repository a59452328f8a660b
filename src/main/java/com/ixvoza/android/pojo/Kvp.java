/*
 * Holds one key and value string pair, built directly or through static factories that pair a
 * fixed key with a page or event value, and carried between Android components as a Parcelable
 * that writes and reads key then value.
 */
package com.ixvoza.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Representation of General Key value object
 */
public class Kvp implements Parcelable {
    public String key;
    public String value;

    /**
     * Leaves key and value null, so callers fill the public fields afterwards.
     */
    public Kvp() {
    }

    private Kvp(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Public way into the private two-argument constructor, and either argument may be null.
     */
    public static Kvp create(String key, String value) {
        return new Kvp(key, value);
    }

    // Login

    public static Kvp loginPageLvl2() {
        return new Kvp("vfappcontent.PageLevel2", "inloggen");
    }

    // Menu

    public static Kvp bundlesPageLvl2() {
        return new Kvp("vfappcontent.PageLevel2", "bundles");
    }

    public static Kvp registrationPageLvl2() {
        return new Kvp("vfappcontent.PageLevel2", "registreren");
    }

    public static Kvp personalisePageLvl2() {
        return new Kvp("vfappcontent.PageLevel2", "personaliseren");
    }

    public static Kvp profilePageLvl2() {
        return new Kvp("vfappcontent.PageLevel2", "profiel");
    }

    public static Kvp settingsPageLvl2() {
        return new Kvp("vfappcontent.PageLevel2", "instellingen");
    }

    public static Kvp supportPageLvl2() {
        return new Kvp("vfappcontent.PageLevel2", "support");
    }

    public static Kvp addProductLvl2() {
        return new Kvp("vfappcontent.PageLevel2", "addProduct");
    }

    // Detailed pages

    public static Kvp detailsPageLvl3() {
        return new Kvp("vfappcontent.PageLevel3", "details");
    }

    // Permission

    public static Kvp permission(String value) {
        // Unlike the page factories, the value comes from the caller: permission("x") gives key
        // vfappmessage.popup with value x.
        return new Kvp("vfappmessage.popup", value);
    }

    // Registration

    public static Kvp registration(String value) {
        return new Kvp("registratie_methode", value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    protected Kvp(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    /**
     * Rebuilds Kvp instances from a parcel; TrackingType also relies on it to read its typed list
     * of pairs.
     */
    public static final Creator<Kvp> CREATOR = new Creator<Kvp>() {
        @Override
        public Kvp createFromParcel(Parcel source) {
            return new Kvp(source);
        }

        @Override
        public Kvp[] newArray(int size) {
            return new Kvp[size];
        }
    };
}
