/*
 * Describes one world: its elements, nested sub-worlds, a tooltip, a key and an optional table.
 */
package com.ixvoza.android.pojo.gui;

import java.util.List;

public class GuiWorld {

    public List<GuiElement> elements;

    public List<GuiWorld> subWorlds;

    public GuiToolTip tooltip;

    public String worldKey;

    public GuiTable table;
}
