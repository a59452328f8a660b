package com.ibm.mce.sdk.api.attribute;

import java.util.List;

/**
 * One attribute operation: set and update operations carry attributes, delete operations keys.
 */
public interface AttributesOperation {

    enum Type {
        setUserAttributes,
        updateUserAttributes,
        deleteUserAttributes,
        setChannelAttributes,
        updateChannelAttributes,
        deleteChannelAttributes
    }

    List<Attribute> getAttributes();

    List<String> getAttributeKeys();

    Type getType();
}
