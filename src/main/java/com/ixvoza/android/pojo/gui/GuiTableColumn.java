/*
 * Describes one table column with an id, a weight and three labels.
 */
package com.ixvoza.android.pojo.gui;

public class GuiTableColumn {
    
    public int id;

    public int itemWeight;

    public String labelTop;

    public String labelMiddle;

    public String labelBottom;
}
