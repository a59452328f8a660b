/*
 * Pairs GUI label information with a table column for one out-of-bundle element.
 */
package com.ixvoza.android.pojo.usage;

import com.ixvoza.android.pojo.gui.GuiElementLabelInformation;
import com.ixvoza.android.pojo.gui.GuiTableColumn;

public class OutOfBundleElement {
    public GuiElementLabelInformation elementLabelInfo;
    public GuiTableColumn tableColumn;
}
