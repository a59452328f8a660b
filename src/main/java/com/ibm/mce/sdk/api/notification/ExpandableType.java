package com.ibm.mce.sdk.api.notification;

/**
 * How the expanded notification shows: a big picture, a big text or a registered custom layout.
 */
public enum ExpandableType {
    image,
    text,
    custom
}
