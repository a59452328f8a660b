/*
 * Holds one message's id, title, lastUpdated value, collaspinTitle flag and its list of
 * GuiDetailViewDetail entries.
 */
package com.ixvoza.android.pojo;

import com.ixvoza.android.pojo.gui.detailview.GuiDetailViewDetail;

import java.util.ArrayList;

public class Message
{
	public ArrayList<GuiDetailViewDetail> details;
	public String id;
	public long lastUpdated;
	public String title;
	public boolean collaspinTitle;
}
