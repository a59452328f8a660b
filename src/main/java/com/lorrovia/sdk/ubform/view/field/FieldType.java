package com.lorrovia.sdk.ubform.view.field;

/**
 * Field types by their config "type" string. STAR has none: a "mood" field in "star" mode sets
 * it.
 */
public enum FieldType {
    CHECKBOX("checkbox"),
    CHOICE("choice"),
    EMAIL("email"),
    MOOD("mood"),
    STAR(null),
    PARAGRAPH("paragraph"),
    RADIO("radio"),
    RATING("rating"),
    NPS("nps"),
    TEXT("text"),
    TEXT_AREA("textArea"),
    HEADER("header"),
    COMMENT("comment");

    private final String key;

    FieldType(String key) {
        this.key = key;
    }

    /**
     * Returns null for a string that names no type.
     */
    public static FieldType fromString(String key) {
        for (FieldType type : values()) {
            if (key.equals(type.key)) {
                return type;
            }
        }
        return null;
    }
}
