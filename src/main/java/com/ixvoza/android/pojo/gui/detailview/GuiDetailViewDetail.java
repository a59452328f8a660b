/*
 * Holds one entry of a detail view: its text and title, styling, an image, an optional destination
 * with its label, and the status lines shown with it.
 */
package com.ixvoza.android.pojo.gui.detailview;

import com.ixvoza.android.pojo.gui.GuiDestination;

import java.util.List;

public class GuiDetailViewDetail {
	public String				backgroundColor;
	public String				text;
	public String				title;
	public GuiDestination		destination;
	public String				destinationLabel;
	public boolean				highlighted;
	public String			    customClass;
	public String			    image;
	public boolean			    containsHtml;
    public List<StatusLine>     statusLines;
}
