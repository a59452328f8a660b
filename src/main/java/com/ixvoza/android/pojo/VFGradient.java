/*
 * Holds color strings for a gradient's top, bottom, circle and detail view. The first three are
 * turned into int colors on demand through ColorUtils, and each result is cached. Only the strings
 * are parcelled; the cached ints are transient and are computed again after a parcel round trip.
 */
package com.ixvoza.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixvoza.android.util.ColorUtils;

/**
 * {
 * "bgTop": "#fb3955",
 * "bgBottom": "#b7456f",
 * "bgCircle": "#d26364",
 * "bgDetailView": "#b9bfbc",
 * }
 */
public class VFGradient implements Parcelable {
    public String bgTop;
    public String bgBottom;
    public String bgCircle;
    public String bgDetailView;

    /**
     * Null until the matching getter first runs; later edits to the string fields do not refresh a
     * value already cached.
     */
    public transient Integer bgTopInt;
    public transient Integer bgBottomInt;
    public transient Integer bgCircleInt;

    public VFGradient() {
    }

    public VFGradient(String top, String bottom) {
        // Leaves circle and detail view null, so getCircleColorValue returns 0.
        this(top, bottom, null, null);
    }

    public VFGradient(String top, String bottom, String circle, String detailView) {
        this.bgTop = top;
        this.bgBottom = bottom;
        this.bgCircle = circle;
        this.bgDetailView = detailView;
    }

    /**
     * Parses bgTop on the first call and returns the cached int on later calls.
     */
    public int getTopColorValue() {
        if (bgTopInt == null) {
            bgTopInt = ColorUtils.parseColor(bgTop);
        }
        return bgTopInt;
    }

    public int getBottomColorValue() {
        if (bgBottomInt == null) {
            bgBottomInt = ColorUtils.parseColor(bgBottom);
        }
        return bgBottomInt;
    }

    public int getCircleColorValue() {
        if (bgCircleInt == null) {
            // A null or empty bgCircle yields 0 without parsing, and that 0 is cached like any
            // parsed value.
            bgCircleInt = TextUtils.isEmpty(bgCircle) ? 0 : ColorUtils.parseColor(bgCircle);
        }
        return bgCircleInt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these four strings back in this same order.
        dest.writeString(this.bgTop);
        dest.writeString(this.bgBottom);
        dest.writeString(this.bgCircle);
        dest.writeString(this.bgDetailView);
    }

    protected VFGradient(Parcel in) {
        this.bgTop = in.readString();
        this.bgBottom = in.readString();
        this.bgCircle = in.readString();
        this.bgDetailView = in.readString();
    }

    public static final Creator<VFGradient> CREATOR = new Creator<VFGradient>() {
        @Override
        public VFGradient createFromParcel(Parcel source) {
            return new VFGradient(source);
        }

        @Override
        public VFGradient[] newArray(int size) {
            return new VFGradient[size];
        }
    };
}
