/*
 * Describes a tooltip: its title, icon and placement, plus an optional delay and duration.
 */
package com.ixvoza.android.pojo.gui;

public class GuiToolTip {

    public String title;

    public String icon;

    public String preferredPlacement;

    public Integer displayDelay;

    public Long duration;

    /**
     * Copies the title, delay and duration, while icon and preferredPlacement stay null in the
     * copy. The boxed numbers are immutable, so sharing them is enough.
     */
    @Override
    public GuiToolTip clone() {
        GuiToolTip guiToolTip = new GuiToolTip();
        guiToolTip.title = (null == title) ? null : String.valueOf(title);
        guiToolTip.displayDelay = (null == displayDelay) ? null : displayDelay;
        guiToolTip.duration = (null != duration) ? duration : null;
        return guiToolTip;
    }
}
