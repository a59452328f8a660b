package com.ibm.mce.sdk.api.notification;

/**
 * The expanded part of a notification. For a custom layout the value is the layout name and the
 * custom text and image fill it.
 */
public interface Expandable {

    ExpandableType getType();

    String getValue();

    Action[] getActions();

    String getCustomBigText();

    String getCustomImageUrl();
}
