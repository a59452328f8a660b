/*
 * Pairs a title with one detail view entry to display.
 */
package com.ixvoza.android.pojo.profile;

import com.ixvoza.android.pojo.gui.detailview.GuiDetailViewDetail;

public class ContractEndDetails {
	public String					title;
	public GuiDetailViewDetail		guiDetailView;
}
