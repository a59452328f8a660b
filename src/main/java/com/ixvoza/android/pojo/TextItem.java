/*
 * Holds a single label string for a text item.
 */
package com.ixvoza.android.pojo;

public class TextItem {
    public String label;
}
