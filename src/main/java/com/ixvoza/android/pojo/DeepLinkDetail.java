/*
 * Holds the three identifiers a deep link may carry.
 */
package com.ixvoza.android.pojo;

import android.text.TextUtils;

public class DeepLinkDetail {
    public String username;
    public String billingCustomerId;
    public String partyId;

    /**
     * True only when all three are null or empty; any single non-empty field makes this false.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(username) && TextUtils.isEmpty(billingCustomerId) && TextUtils.isEmpty(partyId);
    }
}
