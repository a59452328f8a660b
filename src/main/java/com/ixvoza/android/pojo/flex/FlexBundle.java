/*
 * Models one bundle option with voice and data amounts, units and formatted prices, filled from
 * JSON through Gson. Equality and hashCode use the same eight string fields, so id, the float
 * prices and the two flags never affect matching. Each of those fields on the compared object is
 * dereferenced, so they are expected to be non-null.
 */
package com.ixvoza.android.pojo.flex;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class FlexBundle {

    public int id;

    public String label;

    public String priceF;

    public String voiceBundleF;

    public String dataBundleF;

    public String priceDataF;

    public float priceData;

    public String priceVoiceF;

    public float priceVoice;

    public String voiceBundleUnit;

    public String dataBundleUnit;

    /**
     * The JSON key default is a Java keyword, so it is mapped onto this field here.
     */
    @SerializedName("default") public boolean defaultOption;

    /**
     * Transient, so Gson skips it when reading or writing JSON, and equals ignores it as well.
     */
    public transient boolean isRed;

    @Override
    public boolean equals(Object object) {
        return object != null && object instanceof FlexBundle
                ? ((FlexBundle) object).label.equals(label)
                && ((FlexBundle) object).voiceBundleF.equals(voiceBundleF)
                && ((FlexBundle) object).voiceBundleUnit.equals(voiceBundleUnit)
                && ((FlexBundle) object).dataBundleF.equals(dataBundleF)
                && ((FlexBundle) object).dataBundleUnit.equals(dataBundleUnit)
                && ((FlexBundle) object).priceF.equals(priceF)
                && ((FlexBundle) object).priceVoiceF.equals(priceVoiceF)
                && ((FlexBundle) object).priceDataF.equals(priceDataF)
                : false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{label, voiceBundleF, voiceBundleUnit, dataBundleF,
                dataBundleUnit, priceF, priceVoiceF, priceDataF});
    }
}
