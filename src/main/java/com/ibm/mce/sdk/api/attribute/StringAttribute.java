/*
 * An Attribute with a String value; AttributeJsonConverter reads back any type other than "number"
 * as one of these.
 */
package com.ibm.mce.sdk.api.attribute;

public class StringAttribute extends Attribute {

    public static final String TYPE = "string";

    public StringAttribute(String key, String value) {
        super(key, value, TYPE);
    }
}
