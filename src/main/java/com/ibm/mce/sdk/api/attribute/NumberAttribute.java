/*
 * An Attribute with a Number value, written to JSON with type "number".
 */
package com.ibm.mce.sdk.api.attribute;

public class NumberAttribute extends Attribute {

    public static final String TYPE = "number";

    public NumberAttribute(String key, Number value) {
        super(key, value, TYPE);
    }
}
