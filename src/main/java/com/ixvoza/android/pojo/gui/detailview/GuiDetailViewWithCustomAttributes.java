/*
 * Pairs a detail view dialog with a list of key-value custom attributes, where the custom dialog
 * type holds only one pair.
 */
package com.ixvoza.android.pojo.gui.detailview;

import com.ixvoza.android.pojo.gui.KeyValuePair;

import java.util.List;

public class GuiDetailViewWithCustomAttributes {
    public GuiDetailView dialog;
    public List<KeyValuePair> customAttributes;
}
