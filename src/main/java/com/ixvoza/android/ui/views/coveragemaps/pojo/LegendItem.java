/*
 * One legend row: a label and its color, both as strings.
 */
package com.ixvoza.android.ui.views.coveragemaps.pojo;

public class LegendItem {
    public String label;
    public String color;
}
