/*
 * Holds usage figures for an element: the starting total, the amount still available, labels, the
 * last update time, and the optional active seconds remaining and calculated.
 */
package com.ixvoza.android.pojo.gui;

public class GuiUsage {

    public float totalStart;

    public float currentlyAvailable;

    public String label;

    public String unitLabel;

    public long lastUpdated;

    public Integer secondsActiveRemaining;

    public Integer secondsActiveCalculated;

    /**
     * Copies every field, and the primitive and boxed numbers need no deeper copy.
     */
    @Override
    public GuiUsage clone () {
        GuiUsage guiUsage = new GuiUsage();
        guiUsage.totalStart = totalStart;
        guiUsage.currentlyAvailable = currentlyAvailable;
        guiUsage.label = (null == label) ? null : String.valueOf(label);
        guiUsage.unitLabel = (null != unitLabel) ? String.valueOf(unitLabel) : null;
        guiUsage.lastUpdated = lastUpdated;
        guiUsage.secondsActiveRemaining = secondsActiveRemaining;
        guiUsage.secondsActiveCalculated = secondsActiveCalculated;
        return guiUsage;
    }
}
