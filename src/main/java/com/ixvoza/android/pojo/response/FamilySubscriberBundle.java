/*
 * Value type for a subscriber's bundle, compared by volume, name and status, where each status
 * carries a localization key.
 */
package com.ixvoza.android.pojo.response;

public class FamilySubscriberBundle {
    public int volume;
    public String name;
    public Status status;

    /**
     * Null names match only each other, and status is compared with == because each enum constant
     * is a single instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FamilySubscriberBundle that = (FamilySubscriberBundle) o;

        if (volume != that.volume) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return status == that.status;

    }

    /**
     * Uses the same three fields as equals, so equal bundles hash alike; for example volume 5 with
     * null name and null status gives 31 * (31 * 5) = 4805.
     */
    @Override
    public int hashCode() {
        int result = volume;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        return result;
    }

    public enum Status {

        on("general.family.settings.family_groupbundle.label.active"),
        off("general.family.settings.family_groupbundle.label.deactive"),
        pendingOn("general.family.settings.family_groupbundle.label.activation"),
        pendingOff("general.family.settings.family_groupbundle.label.deactivation");

        /**
         * Fixed per constant; getLsKey returns it as the key for the status label text.
         */
        private final String mLsKey;

        Status(String key) {
            mLsKey = key;
        }

        public String getLsKey() {
            return mLsKey;
        }
    }

}
