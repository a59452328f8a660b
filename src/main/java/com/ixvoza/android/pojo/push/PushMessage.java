/*
 * Models a push message that can be built from a Bundle of string extras through fromBundle, or
 * rebuilt from a Parcel. fromBundle finds each extra under the field's SerializedName value, read
 * by reflection, or under the plain field name when there is none; those short keys are also the
 * JSON names Gson uses. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.ixvoza.android.pojo.push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import timber.log.Timber;

@SuppressWarnings ( "unused" )
public class PushMessage implements Parcelable {
    public final String id;

    @SerializedName ( value = "t" )
    public final String type;

    @SerializedName ( value = "pn" )
    public final String[] phoneNumber;

    public final String url;

    @SerializedName ( value = "st" )
    public final String shortText;

    @SerializedName ( value = "iu" )
    public final String imageUrl;

    @SerializedName ( value = "lt" )
    public final String longText;

    @SerializedName ( value = "ca" )
    public final String call2ActionLabel;

    @SerializedName ( value = "ia" )
    public final boolean openInApp;

    @SerializedName ( value = "sc" )
    public final boolean showCall2Action;

    @SerializedName ( value = "v" )
    public final String version;

    @SerializedName ( value = "em" )
    public final String email;

    // The phoneNumber argument is a JSON array string such as ["123","456"], which becomes a
    // two-element array; a null argument gives a null array here.
    public PushMessage(String id, String type, String phoneNumber, String url, String shortText, String imageUrl,
                       String longText, String call2ActionLabel, boolean openInApp, boolean showCall2Action,
                       String version, String email) {
        final Gson gson = new Gson();

        this.id = id;
        this.type = type;
        // phone numbers arrive as a JSON array string
        this.phoneNumber = gson.fromJson(phoneNumber, String[].class);
        this.url = url;
        this.shortText = shortText;
        this.imageUrl = imageUrl;
        this.longText = longText;
        this.call2ActionLabel = call2ActionLabel;
        this.openInApp = openInApp;
        this.showCall2Action = showCall2Action;
        this.version = version;
        this.email = email;
    }

    // Rebuilds instances through the Parcel constructor so a PushMessage can be passed inside
    // Intents and Bundles.
    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    // Fields are read in exactly the order writeToParcel writes them; changing one order without
    // the other misreads every later field.
    protected PushMessage(Parcel in) {
        id = in.readString();
        type = in.readString();
        // readArray yields Object[], so the elements are copied into a String[]; a null array
        // becomes an empty one.
        Object[] phoneNumbers = in.readArray(String.class.getClassLoader());

        if (phoneNumbers != null) {
            this.phoneNumber = Arrays.copyOf(phoneNumbers, phoneNumbers.length, String[].class);
        } else {
            this.phoneNumber = new String[0];
        }

        url = in.readString();
        shortText = in.readString();
        imageUrl = in.readString();
        longText = in.readString();
        call2ActionLabel = in.readString();
        // Each boolean travels as one byte written as 1 or 0, and any nonzero byte reads as true.
        openInApp = in.readByte() != 0;
        showCall2Action = in.readByte() != 0;
        version = in.readString();
        email = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeArray(phoneNumber);
        dest.writeString(url);
        dest.writeString(shortText);
        dest.writeString(imageUrl);
        dest.writeString(longText);
        dest.writeString(call2ActionLabel);
        dest.writeByte((byte) (openInApp ? 1 : 0));
        dest.writeByte((byte) (showCall2Action ? 1 : 0));
        dest.writeString(version);
        dest.writeString(email);
    }

    // Returns the field's SerializedName value, such as "t" for type, or the field name itself
    // when there is no annotation, as for id and url. A misspelled name is logged and also falls
    // back to the name.
    private static String getSerializedNameFromFieldName(String fieldName) {
        try {
            final SerializedName serializedName = PushMessage.class.getDeclaredField(fieldName).getAnnotation(SerializedName.class);

            if (serializedName != null) {
                return serializedName.value();
            }
        } catch (NoSuchFieldException e) {
            Timber.e("No field named  %1s,  FIX THIS!!! Pushmessages will fail now", fieldName);
        }

        return fieldName;
    }

    // Every extra is read as a string. Missing openInApp and showCall2Action default to "true",
    // but parseBoolean gives false for anything other than "true" in any case, so "1" gives false;
    // version defaults to "1".
    public static PushMessage fromBundle(final Bundle extras) {
        return new PushMessage(extras.getString(getSerializedNameFromFieldName("id")),
                extras.getString(getSerializedNameFromFieldName("type")),
                extras.getString(getSerializedNameFromFieldName("phoneNumber")),
                extras.getString(getSerializedNameFromFieldName("url")),
                extras.getString(getSerializedNameFromFieldName("shortText")),
                extras.getString(getSerializedNameFromFieldName("imageUrl")),
                extras.getString(getSerializedNameFromFieldName("longText")),
                extras.getString(getSerializedNameFromFieldName("call2ActionLabel")),
                Boolean.parseBoolean(extras.getString(getSerializedNameFromFieldName("openInApp"), "true")),
                Boolean.parseBoolean(extras.getString(getSerializedNameFromFieldName("showCall2Action"), "true")),
                extras.getString(getSerializedNameFromFieldName("version"), "1"),
                extras.getString(getSerializedNameFromFieldName("email")));
    }
}
