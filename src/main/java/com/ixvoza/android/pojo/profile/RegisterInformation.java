/*
 * Pairs a detail view dialog with a boolean flag, legacyFlow.
 */
package com.ixvoza.android.pojo.profile;

import com.ixvoza.android.pojo.gui.detailview.GuiDetailView;

public class RegisterInformation {
	public GuiDetailView 			dialog;
	public boolean 					legacyFlow;
}
