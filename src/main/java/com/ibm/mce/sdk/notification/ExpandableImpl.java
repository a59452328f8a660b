/*
 * Holds a notification's expanded content: a type, a value and the actions. Custom big text and a
 * custom image URL are set together. Type and value follow them only when updateTypeAndValue is
 * called, so the getters return the constructor values until then.
 */
package com.ibm.mce.sdk.notification;

import com.ibm.mce.sdk.api.notification.Action;
import com.ibm.mce.sdk.api.notification.Expandable;
import com.ibm.mce.sdk.api.notification.ExpandableType;

/**
 * Expandable notification content, consisting of a type, a value and actions.
 */
public class ExpandableImpl implements Expandable {

    private String customBigText = null;
    private String customImageUrl = null;

    private ExpandableType type;
    private String value;
    private Action[] actions;

    ExpandableImpl(ExpandableType type, String value, Action[] actions) {
        this.type = type;
        this.value = value;
        this.actions = actions;
    }

    /**
     * Text takes precedence over the image. For example, with text "Hi" and an image URL both set,
     * the result is text "Hi"; with neither set, it is text with an empty value.
     */
    void updateTypeAndValue() {
        if (customBigText != null) {
            type = ExpandableType.text;
            value = customBigText;
        } else if (customImageUrl != null) {
            type = ExpandableType.image;
            value = customImageUrl;
        } else {
            type = ExpandableType.text;
            value = "";
        }
    }

    /**
     * Replaces both fields at once, so passing null for either clears it.
     */
    public void setCustomContent(String text, String imageUrl) {
        this.customBigText = text;
        this.customImageUrl = imageUrl;
    }


    @Override
    public Action[] getActions() {
        return actions;
    }


    @Override
    public String getCustomBigText() {
        return customBigText;
    }

    @Override
    public String getCustomImageUrl() {
        return customImageUrl;
    }

    @Override
    public ExpandableType getType() {
        return type;
    }

    @Override
    public String getValue() {
        return value;
    }
}
