/*
 * Models one family-plan member: bundle size, pending-change and connection flags, a list of
 * bundles, and label, phone number, price plan, post value and subscriber id strings. equals
 * compares every one of these fields with null-safe checks.
 */
package com.ixvoza.android.pojo;

import com.ixvoza.android.pojo.response.FamilySubscriberBundle;

import java.util.List;

public class FamilySubscriber {
    public int bundleSizeGb;
    public boolean pendingChanges;
    public boolean isConnected;
    public List<FamilySubscriberBundle> bundles;
    public String label;
    public String phoneNumber;
    public String pricePlan;
    public String postValue;
    public String subscriberId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Primitive fields are compared first. Each string then matches when both are null or both
        // are equal, and the bundle list is compared last with List.equals, so the order of the
        // bundles and their own equality both count.
        FamilySubscriber that = (FamilySubscriber) o;

        if (bundleSizeGb != that.bundleSizeGb) return false;
        if (pendingChanges != that.pendingChanges) return false;
        if (isConnected != that.isConnected) return false;
        if (phoneNumber != null ? !phoneNumber.equals(that.phoneNumber) : that.phoneNumber != null)
            return false;
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        if (pricePlan != null ? !pricePlan.equals(that.pricePlan) : that.pricePlan != null)
            return false;
        if (subscriberId != null ? !subscriberId.equals(that.subscriberId) : that.subscriberId != null)
            return false;
        if (postValue != null ? !postValue.equals(that.postValue) : that.postValue != null)
            return false;
        return bundles != null ? bundles.equals(that.bundles) : that.bundles == null;

    }

    @Override
    public int hashCode() {
        // The bundles list is left out; equal objects still share the same hash.
        int result = bundleSizeGb;
        // Each step multiplies by 31 and adds the next field: for bundleSizeGb 5, pendingChanges
        // true and isConnected false, this gives 5, then 156, then 4836, and int overflow in later
        // steps simply wraps.
        result = 31 * result + (pendingChanges ? 1 : 0);
        result = 31 * result + (isConnected ? 1 : 0);
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (pricePlan != null ? pricePlan.hashCode() : 0);
        result = 31 * result + (subscriberId != null ? subscriberId.hashCode() : 0);
        result = 31 * result + (postValue != null ? postValue.hashCode() : 0);
        return result;
    }
}
