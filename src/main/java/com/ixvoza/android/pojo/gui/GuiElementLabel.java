/*
 * Describes one label of an element: either text with a subtext and bottom line, or an image given
 * by URL.
 */
package com.ixvoza.android.pojo.gui;

public class GuiElementLabel {

    public static final String TYPE_TEXT = "text";

    public static final String TYPE_IMAGE = "image";

    public String type;

    public String text;

    public String subText;

    public String imageUrl;

    public String bottomLabel;

    /**
     * Sets the type to image, so this constructor always yields an image label.
     */
    public GuiElementLabel(String image) {
        this.imageUrl = image;
        this.type = TYPE_IMAGE;
    }

}
