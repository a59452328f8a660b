/*
 * Holds the pages of a table, starting with an empty list so pages can be added right away.
 */
package com.ixvoza.android.pojo.gui;

import java.util.ArrayList;

public class GuiTable {

    public ArrayList<GuiTablePage> pages;

    public GuiTable() {
        pages = new ArrayList<>();
    }
}
