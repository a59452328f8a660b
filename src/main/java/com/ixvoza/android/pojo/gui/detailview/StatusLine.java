/*
 * Holds one status line of a detail entry: its text and an icon.
 */
package com.ixvoza.android.pojo.gui.detailview;

public class StatusLine {
    public String     line;
    public String     icon;
}
