/*
 * Describes one subscriber by display name, label, id, number and role, parcelled field by field
 * and compared by subscriberId alone.
 */
package com.ixvoza.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class Subscriber implements Parcelable {
    public String displayName;
    public String label;
    public String subscriberId;
    public String msisdn;
    public String roleName;

    /**
     * Reads the five strings in the order writeToParcel writes them: displayName, label,
     * subscriberId, msisdn, roleName.
     */
    protected Subscriber(Parcel in) {
        this.displayName = in.readString();
        this.label = in.readString();
        this.subscriberId = in.readString();
        this.msisdn = in.readString();
        this.roleName = in.readString();

    }

    public static final Creator<Subscriber> CREATOR = new Creator<Subscriber>() {
        @Override
        public Subscriber createFromParcel(Parcel source) {
            return new Subscriber(source);
        }

        @Override
        public Subscriber[] newArray(int size) {
            return new Subscriber[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayName);
        dest.writeString(this.label);
        dest.writeString(this.subscriberId);
        dest.writeString(this.msisdn);
        dest.writeString(this.roleName);
    }

    /**
     * Two subscribers with the same subscriberId are equal even if their names or numbers differ,
     * so a HashSet keeps only one of them; subscriberId must be set before comparing.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Subscriber that = (Subscriber) o;

        return subscriberId.equals(that.subscriberId);

    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so subscribers that are equal also hash alike.
        return subscriberId.hashCode();
    }
}
