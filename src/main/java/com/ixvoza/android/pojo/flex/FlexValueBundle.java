/*
 * Represents one voice or data amount with its title and unit, and its price both as text and as a
 * float. Equality compares all four fields, while hashCode uses only the three strings, so equal
 * objects still get equal hashes. The two match methods test this value against either the voice
 * side or the data side of a FlexBundle, field by field.
 */
package com.ixvoza.android.pojo.flex;

import java.util.Arrays;

public class FlexValueBundle {

    public String bundleTitle;

    public float bundlePriceF;

    public String bundleUnit;

    public String bundlePrice;

    @Override
    public boolean equals(Object object) {
        return object != null && object instanceof FlexValueBundle
                ? ((FlexValueBundle) object).bundleTitle.equals(bundleTitle)
                && ((FlexValueBundle) object).bundleUnit.equals(bundleUnit)
                && ((FlexValueBundle) object).bundlePrice.equals(bundlePrice)
                && ((FlexValueBundle) object).bundlePriceF == bundlePriceF
                : false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{bundleTitle, bundleUnit, bundlePrice});
    }

    /**
     * The float price is compared with ==, so both sides must hold exactly the same parsed value,
     * for example 4.99f against 4.99f.
     */
    public boolean matchesFlexVoiceBundle(FlexBundle mixOption) {
        return bundleTitle.equals(mixOption.voiceBundleF)
                && bundleUnit.equals(mixOption.voiceBundleUnit)
                && bundlePrice.equals(mixOption.priceVoiceF)
                && bundlePriceF == mixOption.priceVoice;
    }

    public boolean matchesFlexDataBundle(FlexBundle mixOption) {
        return bundleTitle.equals(mixOption.dataBundleF)
                && bundleUnit.equals(mixOption.dataBundleUnit)
                && bundlePrice.equals(mixOption.priceDataF)
                && bundlePriceF == mixOption.priceData;
    }
}
