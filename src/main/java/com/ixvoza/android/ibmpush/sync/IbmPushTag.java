/*
 * Holds a named boolean flag and turns it into an MCE string attribute whose value is "Yes" or
 * "No"; createAttribute does the same without making a tag. Example: ("OptInTips", false) becomes
 * OptInTips = "No".
 */
package com.ixvoza.android.ibmpush.sync;

import com.ibm.mce.sdk.api.attribute.StringAttribute;

public final class IbmPushTag {

    private String name;
    private boolean value;

    public IbmPushTag(String name, boolean value) {
        this.name = name;
        this.value = value;
    }

    StringAttribute toAttribute() {
        return new StringAttribute(this.name, toYesNo(this.value));
    }

    private static String toYesNo(boolean value) {
        return value ? "Yes" : "No";
    }

    static StringAttribute createAttribute(String name, boolean value) {
        return new StringAttribute(name, toYesNo(value));
    }
}
