/*
 * Immutable value of three fields, made Parcelable so it can travel in an Intent. writeToParcel
 * and the private Parcel constructor must keep the same order: rating, pageIndex, then isFinal as
 * one byte.
 */
package com.lorrovia.sdk.ubform.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the host gets back with the close broadcast: the rating given, the page the form was on
 * and whether that was its last page.
 */
public class FeedbackResult implements Parcelable {

    private final int rating;
    private final int pageIndex;
    private final boolean isFinal;

    public FeedbackResult(int rating, int pageIndex, boolean isFinal) {
        this.rating = rating;
        this.pageIndex = pageIndex;
        this.isFinal = isFinal;
    }

    private FeedbackResult(Parcel in) {
        // Reads in write order; Java evaluates arguments left to right, which keeps rating ahead
        // of pageIndex.
        this(in.readInt(), in.readInt(), in.readByte() != 0);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(rating);
        out.writeInt(pageIndex);
        // The boolean is written as 1 or 0 and read back as true for any nonzero byte.
        out.writeByte((byte) (isFinal ? 1 : 0));
    }

    /**
     * The framework rebuilds instances through this field, which must be named CREATOR.
     */
    public static final Creator<FeedbackResult> CREATOR = new Creator<FeedbackResult>() {
        public FeedbackResult createFromParcel(Parcel source) {
            return new FeedbackResult(source);
        }

        public FeedbackResult[] newArray(int size) {
            return new FeedbackResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getRating() {
        return rating;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isFinal() {
        return isFinal;
    }
}
