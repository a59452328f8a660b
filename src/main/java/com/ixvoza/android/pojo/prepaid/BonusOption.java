/*
 * Describes one bonus option by id, name, price plan description and bonuses text.
 */
package com.ixvoza.android.pojo.prepaid;

public class BonusOption {
    public String id;
    public String name;
    public String priceplanDescription;
    public String bonuses;
}
