/*
 * Holds an element's labels and an animation name, which is one of the three constants.
 */
package com.ixvoza.android.pojo.gui;

import java.util.ArrayList;

public class GuiElementLabelInformation {

    public static final String ANIMATION_FADE = "fade";

    public static final String ANIMATION_FLIP = "flip";

    public static final String ANIMATION_NONE = "none";

    public ArrayList<GuiElementLabel> labels;

    public String animation; // none, flip, fade

    /**
     * The copy gets a new list that still holds the same GuiElementLabel objects, so editing a
     * label changes it in both. A null list or animation stays null.
     */
    @Override
    public GuiElementLabelInformation clone() {
        GuiElementLabelInformation guiElementLabelInformation = new GuiElementLabelInformation();
        guiElementLabelInformation.labels = (null == labels) ? null : new ArrayList<>(labels);
        guiElementLabelInformation.animation = (null != animation) ? String.valueOf(animation) : null;
        return guiElementLabelInformation;
    }
}
