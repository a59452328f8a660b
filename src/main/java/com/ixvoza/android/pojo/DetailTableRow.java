/*
 * Holds one row of a detail table as left and right label texts.
 */
package com.ixvoza.android.pojo;

public class DetailTableRow {
    public String leftLabel;
    public String rightLabel;
}
