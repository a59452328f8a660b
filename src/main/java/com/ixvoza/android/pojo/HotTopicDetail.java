/*
 * Holds a title, text and status lines, the conatinsHtml and highlighted flags, and a
 * GuiDestination with its label.
 */
package com.ixvoza.android.pojo;

import com.ixvoza.android.pojo.gui.GuiDestination;

public class HotTopicDetail {
    public String title;
    public String text;
    public String statusLines;
    public boolean conatinsHtml;
    public boolean highlighted;
    public String destinationLabel;
    public GuiDestination destination;
}
