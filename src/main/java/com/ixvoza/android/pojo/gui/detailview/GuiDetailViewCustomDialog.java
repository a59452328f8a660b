/*
 * Pairs one detail view dialog with a single key-value pair of custom attributes.
 */
package com.ixvoza.android.pojo.gui.detailview;

import com.ixvoza.android.pojo.gui.KeyValuePair;

public class GuiDetailViewCustomDialog {
	public GuiDetailView			dialog;
	public KeyValuePair             customAttributes;
}
