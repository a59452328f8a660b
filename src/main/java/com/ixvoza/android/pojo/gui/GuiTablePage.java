/*
 * Describes one table page: its columns, title and caption.
 */
package com.ixvoza.android.pojo.gui;

import java.util.ArrayList;

public class GuiTablePage {

    public ArrayList<GuiTableColumn> columns;

    public String title;

    public String caption;
}
