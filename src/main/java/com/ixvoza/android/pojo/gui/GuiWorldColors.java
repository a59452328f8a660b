/*
 * Holds five color strings for a world's center, middle, outside, content and loader.
 */
package com.ixvoza.android.pojo.gui;

public class GuiWorldColors {

    public String center;

    public String middle;

    public String outside;

    public String content;

    public String loader;

    /**
     * Copies all five strings, and null values stay null. GuiDestination.clone relies on this for
     * its colorInfo.
     */
    @Override
    public GuiWorldColors clone() {
        GuiWorldColors guiWorldColors = new GuiWorldColors();
        guiWorldColors.center = (null == center) ? null : String.valueOf(center);
        guiWorldColors.middle = (null == middle) ? null : String.valueOf(middle);
        guiWorldColors.outside = (null == outside) ? null : String.valueOf(outside);
        guiWorldColors.content = (null == content) ? null : String.valueOf(content);
        guiWorldColors.loader = (null != loader) ? String.valueOf(loader) : null;
        return guiWorldColors;
    }

}
