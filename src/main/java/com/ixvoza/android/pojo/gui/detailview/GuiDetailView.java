/*
 * Holds a titled dialog made of detail entries plus a tracking pixel string.
 */
package com.ixvoza.android.pojo.gui.detailview;

public class GuiDetailView {
	public String title;
	public GuiDetailViewDetail[] details;
    public String trackingPixel;
}
