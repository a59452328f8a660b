package com.ibm.mce.sdk.api.attribute;

/**
 * A user, channel or event attribute: a key, its value and the type name the server knows it by.
 */
public abstract class Attribute {
    private final String key;
    private final Object value;
    private final String type;

    protected Attribute(String key, Object value, String type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return key + "=" + value + " (" + type + ")";
    }
}
