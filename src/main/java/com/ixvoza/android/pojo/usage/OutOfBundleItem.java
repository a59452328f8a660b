/*
 * Holds one out-of-bundle line as strings: its label, money amount and unit amount.
 */
package com.ixvoza.android.pojo.usage;

public class OutOfBundleItem {

    public String amountMoneyF;

    public String label;

    public String amountUnitF;

}
