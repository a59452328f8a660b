/*
 * Models one visible element of the GUI world: its type, position, destination, size, labels,
 * usage figures, tooltip, child elements and optional sub-world. Every public constructor except
 * the empty one first runs the private four-argument constructor. Each then adds screen anchor and
 * start points or replaces the position. getContentDescription derives an accessibility text from
 * the destination's use case. hasDestination reports whether a use case or API path is set.
 */
package com.ixvoza.android.pojo.gui;

import android.graphics.PointF;

import java.util.ArrayList;

public class GuiElement {

    public enum Type {                                                  // type of visible element
        textCircle,                                                     // label/subtext.., image as background (imageCircle)
        imageCircle,                                                    // only image as background
        progressCircle,                                                 // only progressbar, not even background
        bloxSquare,                                                     // only labelInformation
        country,                                                        // roamingWorld extra... special image info
        carouselCircle,                                                 // Carousel labels, image as background
        startImageCircle,                                               // Start circles: only image as background
        multi,                                                          // multiple main orbs
        imageElement,                                                   // only image
    }

    public GuiPosition position;

    public GuiDestination destination;

    public int size;

    public Type type;

    public GuiElementLabelInformation labelInformation; // primary label and information

    public GuiUsage usage;

    public PointF anchorPositionOnScreen;

    public PointF start;

    public ArrayList<GuiElement> contextElements;

    public String backgroundImageUrl;

    public GuiToolTip tooltip;

    public long elementIdentifier;

    public GuiWorld subWorld;

    public boolean isDashBoardElement;

    public ConditionalDisplay conditionalDisplay;

    /**
     * Sets up the shared defaults: a fresh destination whose use case and content description are
     * both iconUsecase, an absolute position, and a label list with one entry. The label argument
     * goes to GuiElementLabel's one-string constructor, so it becomes the imageUrl of an
     * image-type label.
     */
    private GuiElement(Type type, String iconUsecase, int size, String label) {

        this.type = type;

        this.destination = new GuiDestination();

        this.destination.usecase = iconUsecase;
        this.destination.contentDescription = iconUsecase;

        this.position = new GuiPosition(GuiPosition.Method.absolute);

        this.size = size;

        this.labelInformation = new GuiElementLabelInformation();

        this.labelInformation.labels = new ArrayList<>();

        GuiElementLabel labelObject = new GuiElementLabel(label);
        this.labelInformation.labels.add(labelObject);
    }

    /**
     * Copies the element field by field. Destination, labels, usage, tooltip and position get
     * their own clones, contextElements becomes a new list of the same child objects, and subWorld
     * is shared. anchorPositionOnScreen, start and conditionalDisplay are not copied and stay null
     * in the result.
     */
    @Override
    public GuiElement clone() {
        GuiElement guiElement = new GuiElement();
        guiElement.size = size;
        guiElement.type = type;
        guiElement.destination = (null == destination) ? null : destination.clone();
        guiElement.labelInformation = (null == labelInformation) ? null : labelInformation.clone();
        guiElement.usage = (null == usage) ? null : usage.clone();
        guiElement.contextElements = (null == contextElements) ? null : new ArrayList<>(contextElements);
        guiElement.backgroundImageUrl = (null == backgroundImageUrl) ? null : String.valueOf(backgroundImageUrl);
        guiElement.tooltip = (null == tooltip) ? null : tooltip.clone();
        guiElement.position = (null != position) ? position.clone() : null;
        guiElement.elementIdentifier = elementIdentifier;
        guiElement.subWorld = subWorld;
        guiElement.isDashBoardElement = isDashBoardElement;
        return guiElement;
    }

    /**
     * Chains through the anchor constructor, so the position stays absolute, and then sets start.
     */
    public GuiElement(Type type, String iconUsecase, int size, String label, PointF anchorPositionOnScreen, PointF start) {
        this(type, iconUsecase, size, label, anchorPositionOnScreen);
        this.start = start;
    }

    public GuiElement(Type type, String iconUsecase, int size, String label, PointF anchorPositionOnScreen) {
        this(type, iconUsecase, size, label);
        this.anchorPositionOnScreen = anchorPositionOnScreen;
    }

    /**
     * Replaces the absolute position from the private constructor with one that uses the given
     * method, leaving the other position values at their defaults.
     */
    public GuiElement(Type type, String iconUsecase, int size, String label, GuiPosition.Method positionMethod) {
        this(type, iconUsecase, size, label);
        this.position = new GuiPosition(positionMethod);
    }

    /**
     * GuiPosition's distance constructor switches the method to angular, and angle stays 0 until
     * it is set.
     */
    public GuiElement(Type type, String iconUsecase, int size, String label, GuiPosition.Distance distance) {
        this(type, iconUsecase, size, label);
        this.position = new GuiPosition(distance);
    }

    /**
     * Used by clone; every field starts as null, zero or false.
     */
    public GuiElement() {}

    /**
     * Picks the text by use case in a fixed order, and the first matching branch decides even when
     * it yields null. Without a destination the result is null.
     */
    public String getContentDescription() {
        String retStr = null;
        if (null != this.destination) {
            // For bill details the last label of type text wins, giving its text and subText
            // joined by a space. For example, labels [image, text 12.50 / due] give "12.50 due".
            // Here labelInformation and each label's type must be non-null.
            if ("billdetail".equals(destination.usecase)) {
                for (GuiElementLabel label : labelInformation.labels) {
                    retStr = label.type.equals("text") ? label.text + " " + label.subText : retStr;
                }
            } else if ("getworldfromapi".equals(destination.usecase) // dashboard
                    || "getworldfromsub".equals(destination.usecase)) { // submenu on first level
                // May be null when the destination has no title.
                retStr = destination.title;
            } else if ("detailview".equals(destination.usecase)
                    || "bloxdetail".equals(destination.usecase)) {
                // Null when no tooltip is set.
                retStr = (null != tooltip) ? tooltip.title : retStr;
            } else if (null != destination.contentDescription) {
                retStr = destination.contentDescription;
            } else if (null != destination.usecase) {
                retStr = destination.usecase;
            } else if (null != destination.subWorldKey) {
                // Reached only when usecase and contentDescription are both null. The title is
                // appended with no separator, or nothing is appended if the title is null.
                retStr = destination.subWorldKey + ((null != destination.title) ? destination.title : "");
            }
        }
        return retStr;
    }

    /**
     * True only when a destination exists and names either a use case or an API path; a title or
     * subWorldKey alone does not count.
     */
    public boolean hasDestination() {

        return (this.destination != null) && (this.destination.usecase != null || this.destination.apiPath != null);
    }
}
