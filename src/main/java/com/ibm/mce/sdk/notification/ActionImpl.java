/*
 * Value holder for a notification action: its type, its name and a map of string payload values.
 * Lookups go straight to the map given to the constructor, so later changes to that map are
 * visible here.
 */
package com.ibm.mce.sdk.notification;

import com.ibm.mce.sdk.api.notification.Action;

import java.util.Map;
import java.util.Set;

/**
 * Represents an action that can be taken when a notification is opened.
 */
public class ActionImpl implements Action {
    protected String name;
    protected String type;

    protected Map<String, String> payload;

    /**
     * The argument order is type, then name, which is the reverse of the field order.
     */
    public ActionImpl(String type, String name, Map<String, String> payload) {
        this.type = type;
        this.name = name;
        this.payload = payload;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Set<String> getPayloadKeys() {
        // Returns the key set of the stored map itself; a null payload would make this throw
        // NullPointerException.
        return payload.keySet();
    }

    @Override
    public String getPayloadValue(String key) {
        return payload.get(key);
    }

    @Override
    public String getType() {
        return type;
    }
}
